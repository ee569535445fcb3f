// Stand-in for androidx.activity.ComponentActivity: an Activity that is a LifecycleOwner and hands out activity-result launchers.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComponentActivity extends Activity implements LifecycleOwner {

    /** Called with the result of an activity started for a registered launcher. */
    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    private static final int RESULT_CODE_BASE = 0xff00;

    private final SimpleLifecycle mLifecycle = new SimpleLifecycle(this);
    private final SparseArray<ResultCallback> mResultCallbacks = new SparseArray<>();
    private int mNextResultCode = RESULT_CODE_BASE;

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            final ActivityResultContract<I, O> contract, final ActivityResultCallback<O> callback) {
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                Intent intent = contract.createIntent(ComponentActivity.this, input);
                int code = registerResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        callback.onActivityResult(contract.parseResult(resultCode, data));
                    }
                });
                startActivityForResult(intent, code);
            }

            @Override
            public void unregister() {
            }
        };
    }

    /** Reserves a request code whose result goes to the callback instead of onActivityResult's caller code. */
    public int registerResultCallback(ResultCallback callback) {
        int code = mNextResultCode++;
        if (mNextResultCode > 0xffff) {
            mNextResultCode = RESULT_CODE_BASE;
        }
        mResultCallbacks.put(code, callback);
        return code;
    }

    /** Delivers a result to a registered launcher; returns false when the code belongs to nobody. */
    protected boolean dispatchRegisteredResult(int requestCode, int resultCode, Intent data) {
        ResultCallback cb = mResultCallbacks.get(requestCode);
        if (cb == null) {
            return false;
        }
        mResultCallbacks.remove(requestCode);
        cb.onResult(resultCode, data);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!dispatchRegisteredResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycle.handle(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycle.handle(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mLifecycle.handle(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        mLifecycle.handle(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycle.handle(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycle.handle(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    /** The lifecycle of one owner: its current state, and observers told of each event. */
    static final class SimpleLifecycle extends Lifecycle {
        private final LifecycleOwner mOwner;
        private final Map<LifecycleObserver, LifecycleEventObserver> mObservers = new LinkedHashMap<>();
        private State mState = State.INITIALIZED;

        SimpleLifecycle(LifecycleOwner owner) {
            mOwner = owner;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            LifecycleEventObserver adapted = Lifecycling.lifecycleEventObserver(observer);
            mObservers.put(observer, adapted);
            State reached = mState == State.DESTROYED ? State.DESTROYED : State.INITIALIZED;
            while (reached.compareTo(mState) < 0) {
                Event up = Event.upFrom(reached);
                adapted.onStateChanged(mOwner, up);
                reached = up.getTargetState();
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            mObservers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return mState;
        }

        void handle(Event event) {
            mState = event.getTargetState();
            List<LifecycleEventObserver> copy = new ArrayList<>(mObservers.values());
            for (LifecycleEventObserver o : copy) {
                o.onStateChanged(mOwner, event);
            }
        }
    }
}
