// Stand-in for androidx.recyclerview.widget.SimpleItemAnimator: an item animator with the change-animation switch.
package androidx.recyclerview.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    private boolean mSupportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        mSupportsChangeAnimations = supportsChangeAnimations;
    }

    public boolean getSupportsChangeAnimations() {
        return mSupportsChangeAnimations;
    }
}
