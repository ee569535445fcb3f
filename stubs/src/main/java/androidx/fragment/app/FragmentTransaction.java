// Stand-in for androidx.fragment.app.FragmentTransaction: records fragment operations that its FragmentManager applies on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentTransaction extends android.support.v4.app.FragmentTransaction {

    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_HIDE = 4;
    static final int OP_SHOW = 5;
    static final int OP_DETACH = 6;
    static final int OP_ATTACH = 7;

    static final class Op {
        final int cmd;
        final int containerId;
        final Fragment fragment;
        final String tag;
        /** Fragments that a replace took out, so that popping the back stack puts them back. */
        final List<Fragment> removed = new ArrayList<>();

        Op(int cmd, int containerId, Fragment fragment, String tag) {
            this.cmd = cmd;
            this.containerId = containerId;
            this.fragment = fragment;
            this.tag = tag;
        }
    }

    final List<Op> mOps = new ArrayList<>();
    boolean mAddToBackStack;
    String mName;
    boolean mCommitted;

    public FragmentTransaction add(Fragment fragment, String tag) {
        return addOp(OP_ADD, 0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return addOp(OP_ADD, containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return addOp(OP_ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return addOp(OP_REPLACE, containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return addOp(OP_REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return addOp(OP_REMOVE, 0, fragment, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return addOp(OP_HIDE, 0, fragment, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return addOp(OP_SHOW, 0, fragment, null);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return addOp(OP_DETACH, 0, fragment, null);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return addOp(OP_ATTACH, 0, fragment, null);
    }

    /** Animations are not played; the change happens at once. */
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        return this;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public FragmentTransaction setTransition(int transit) {
        return this;
    }

    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        mName = name;
        return this;
    }

    public boolean isEmpty() {
        return mOps.isEmpty();
    }

    public abstract int commit();

    public abstract int commitAllowingStateLoss();

    public abstract void commitNow();

    public abstract void commitNowAllowingStateLoss();

    private FragmentTransaction addOp(int cmd, int containerId, Fragment fragment, String tag) {
        if (fragment == null) {
            throw new NullPointerException("Cannot use a null fragment in a transaction");
        }
        mOps.add(new Op(cmd, containerId, fragment, tag));
        return this;
    }
}
