// Stand-in for butterknife.internal.DebouncingOnClickListener: a click listener that ignores further clicks until the current one has been handled on the main thread.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static boolean enabled = true;
    private static Handler main;
    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        Looper looper = Looper.getMainLooper();
        if (main == null || main.getLooper() != looper) {
            main = new Handler(looper);
        }
        // A re-enable that was dropped with its message queue (a looper that was reset) does not keep clicks off.
        if (enabled || !main.hasCallbacks(ENABLE_AGAIN)) {
            enabled = false;
            main.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
