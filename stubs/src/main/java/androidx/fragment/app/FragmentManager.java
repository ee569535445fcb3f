// Stand-in for androidx.fragment.app.FragmentManager: holds an activity's (or a fragment's child) fragments, applies transactions into container views and moves the fragments through the host's lifecycle.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    private final Fragment mParent;
    private FragmentActivity mHost;
    private int mCurState = Fragment.INITIALIZING;
    private final List<Fragment> mAdded = new ArrayList<>();
    private final List<Record> mPending = new ArrayList<>();
    private final List<Record> mBackStack = new ArrayList<>();
    private final List<OnBackStackChangedListener> mBackStackListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mExecScheduled;
    private boolean mExecuting;
    private int mNextIndex;

    FragmentManager(FragmentActivity host) {
        mParent = null;
        mHost = host;
    }

    FragmentManager(Fragment parent) {
        mParent = parent;
    }

    void attachHost(FragmentActivity host) {
        mHost = host;
    }

    public FragmentTransaction beginTransaction() {
        return new Record();
    }

    public boolean executePendingTransactions() {
        return execPendingActions();
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (f.mContainerId == id && id != 0) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        for (Record r : mBackStack) {
            for (FragmentTransaction.Op op : r.mOps) {
                if (tag.equals(op.fragment.mTag) && op.fragment.mState > Fragment.INITIALIZING) {
                    return op.fragment;
                }
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : mAdded) {
            if (!f.mDetached) {
                shown.add(f);
            }
        }
        return shown;
    }

    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        mBackStackListeners.add(listener);
    }

    public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) {
        mBackStackListeners.remove(listener);
    }

    public void popBackStack() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                popBackStackImmediate();
            }
        });
    }

    public boolean popBackStackImmediate() {
        execPendingActions();
        if (mBackStack.isEmpty()) {
            return false;
        }
        Record r = mBackStack.remove(mBackStack.size() - 1);
        r.reverse();
        for (OnBackStackChangedListener l : new ArrayList<>(mBackStackListeners)) {
            l.onBackStackChanged();
        }
        return true;
    }

    public boolean popBackStackImmediate(String name, int flags) {
        boolean popped = false;
        while (!mBackStack.isEmpty()) {
            Record top = mBackStack.get(mBackStack.size() - 1);
            boolean match = name == null || name.equals(top.mName);
            if (match && (flags & POP_BACK_STACK_INCLUSIVE) == 0) {
                break;
            }
            popBackStackImmediate();
            popped = true;
            if (match) {
                break;
            }
        }
        return popped;
    }

    /** Saves a reference to an added fragment so getFragment can hand the same instance back. */
    public void putFragment(Bundle bundle, String key, Fragment fragment) {
        if (fragment.mFragmentManager != this) {
            throw new IllegalStateException("Fragment " + fragment + " is not currently in the FragmentManager");
        }
        bundle.putInt(key, mAdded.indexOf(fragment));
    }

    public Fragment getFragment(Bundle bundle, String key) {
        int index = bundle.getInt(key, -1);
        if (index < 0) {
            return null;
        }
        if (index >= mAdded.size()) {
            throw new IllegalStateException("Fragment no longer exists for key " + key + ": index " + index);
        }
        return mAdded.get(index);
    }

    public boolean isDestroyed() {
        return mCurState == Fragment.INITIALIZING && mHost == null;
    }

    public boolean isStateSaved() {
        return false;
    }

    // ---- lifecycle, driven by the host activity or the parent fragment ----

    void moveAllTo(int state) {
        mCurState = state;
        for (Fragment f : new ArrayList<>(mAdded)) {
            moveToState(f, f.mDetached ? Math.min(state, Fragment.CREATED) : state);
        }
    }

    void dispatchDestroy() {
        execPendingActions();
        moveAllTo(Fragment.INITIALIZING);
        for (Fragment f : new ArrayList<>(mAdded)) {
            if (f.mHost != null) {
                f.performDetach();
            }
        }
        for (Record r : mBackStack) {
            for (FragmentTransaction.Op op : r.mOps) {
                destroyCompletely(op.fragment);
                for (Fragment removed : op.removed) {
                    destroyCompletely(removed);
                }
            }
        }
        mHost = null;
    }

    void dispatchSaveInstanceState(Bundle outState) {
        for (Fragment f : mAdded) {
            f.performSaveInstanceState(outState);
        }
    }

    private void destroyCompletely(Fragment f) {
        if (f.mHost != null && !mAdded.contains(f)) {
            moveToState(f, Fragment.INITIALIZING);
            f.performDetach();
        }
    }

    void moveToState(Fragment f, int newState) {
        while (f.mState < newState) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    if (f.mHost == null) {
                        f.mFragmentManager = this;
                        f.mParentFragment = mParent;
                        f.performAttach(mHost);
                    }
                    f.performCreate(null);
                    break;
                case Fragment.CREATED:
                    ViewGroup container = null;
                    if (f.mContainerId != 0) {
                        container = findContainer(f.mContainerId);
                        if (container == null) {
                            throw new IllegalArgumentException("No view found for id 0x"
                                    + Integer.toHexString(f.mContainerId) + " for fragment " + f);
                        }
                    }
                    f.performCreateView(container);
                    f.performActivityCreated();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.performStart();
                    break;
                case Fragment.STARTED:
                    f.performResume();
                    break;
                default:
                    return;
            }
        }
        while (f.mState > newState) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.performDestroyView();
                    break;
                case Fragment.CREATED:
                    f.performDestroy();
                    break;
                default:
                    return;
            }
        }
    }

    private ViewGroup findContainer(int id) {
        View found = null;
        if (mParent != null && mParent.mView != null) {
            found = mParent.mView.findViewById(id);
        }
        if (found == null && mHost != null) {
            found = mHost.findViewById(id);
        }
        return found instanceof ViewGroup ? (ViewGroup) found : null;
    }

    boolean execPendingActions() {
        if (mExecuting) {
            return false;
        }
        boolean did = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                Record r = mPending.remove(0);
                r.apply();
                did = true;
            }
        } finally {
            mExecuting = false;
        }
        return did;
    }

    private void schedule(Record r) {
        mPending.add(r);
        if (!mExecScheduled) {
            mExecScheduled = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mExecScheduled = false;
                    execPendingActions();
                }
            });
        }
    }

    private int stateForNewFragment() {
        return mCurState;
    }

    private void addFragment(Fragment f) {
        if (!mAdded.contains(f)) {
            mAdded.add(f);
        }
        f.mAdded = !f.mDetached;
        f.mRemoving = false;
        f.mFragmentManager = this;
        moveToState(f, f.mDetached ? Math.min(stateForNewFragment(), Fragment.CREATED) : stateForNewFragment());
    }

    private void removeFragment(Fragment f, boolean keepInstance) {
        mAdded.remove(f);
        f.mAdded = false;
        f.mRemoving = true;
        moveToState(f, keepInstance ? Math.min(f.mState, Fragment.CREATED) : Fragment.INITIALIZING);
        if (!keepInstance && f.mHost != null) {
            f.performDetach();
            f.mFragmentManager = null;
        }
    }

    private void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) {
            return;
        }
        f.mHidden = hidden;
        if (f.mView != null) {
            f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        f.onHiddenChanged(hidden);
    }

    private void setDetached(Fragment f, boolean detached) {
        f.mDetached = detached;
        f.mAdded = !detached;
        if (detached) {
            moveToState(f, Math.min(f.mState, Fragment.CREATED));
        } else {
            moveToState(f, mCurState);
        }
    }

    final class Record extends FragmentTransaction {

        @Override
        public int commit() {
            return commitInternal(false);
        }

        @Override
        public int commitAllowingStateLoss() {
            return commitInternal(false);
        }

        @Override
        public void commitNow() {
            commitInternal(true);
        }

        @Override
        public void commitNowAllowingStateLoss() {
            commitInternal(true);
        }

        private int commitInternal(boolean now) {
            if (mCommitted) {
                throw new IllegalStateException("commit already called");
            }
            mCommitted = true;
            if (now) {
                execPendingActions();
                apply();
            } else {
                schedule(this);
            }
            return mAddToBackStack ? mNextIndex++ : -1;
        }

        void apply() {
            for (Op op : mOps) {
                Fragment f = op.fragment;
                switch (op.cmd) {
                    case OP_ADD:
                        prepare(op);
                        addFragment(f);
                        break;
                    case OP_REPLACE:
                        prepare(op);
                        for (Fragment old : new ArrayList<>(mAdded)) {
                            if (old.mContainerId == op.containerId && old != f) {
                                op.removed.add(old);
                                removeFragment(old, mAddToBackStack);
                            }
                        }
                        addFragment(f);
                        break;
                    case OP_REMOVE:
                        removeFragment(f, mAddToBackStack);
                        break;
                    case OP_HIDE:
                        setHidden(f, true);
                        break;
                    case OP_SHOW:
                        setHidden(f, false);
                        break;
                    case OP_DETACH:
                        setDetached(f, true);
                        break;
                    case OP_ATTACH:
                        setDetached(f, false);
                        break;
                    default:
                        break;
                }
            }
            if (mAddToBackStack) {
                mBackStack.add(this);
                for (OnBackStackChangedListener l : new ArrayList<>(mBackStackListeners)) {
                    l.onBackStackChanged();
                }
            }
        }

        void reverse() {
            for (int i = mOps.size() - 1; i >= 0; i--) {
                Op op = mOps.get(i);
                Fragment f = op.fragment;
                switch (op.cmd) {
                    case OP_ADD:
                        removeFragment(f, false);
                        break;
                    case OP_REPLACE:
                        removeFragment(f, false);
                        for (Fragment old : op.removed) {
                            addFragment(old);
                        }
                        break;
                    case OP_REMOVE:
                        addFragment(f);
                        break;
                    case OP_HIDE:
                        setHidden(f, false);
                        break;
                    case OP_SHOW:
                        setHidden(f, true);
                        break;
                    case OP_DETACH:
                        setDetached(f, false);
                        break;
                    case OP_ATTACH:
                        setDetached(f, true);
                        break;
                    default:
                        break;
                }
            }
        }

        private void prepare(Op op) {
            Fragment f = op.fragment;
            if (f.mFragmentManager != null && f.mFragmentManager != FragmentManager.this && f.mAdded) {
                throw new IllegalStateException("Fragment already added to another FragmentManager: " + f);
            }
            if (op.containerId != 0) {
                f.mContainerId = op.containerId;
            }
            if (op.tag != null) {
                f.mTag = op.tag;
            }
        }
    }
}
