// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter: each page is a fragment made by createFragment, added to the page's container once that container is on screen and removed when the page is let go.
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {

    private final FragmentManager mFragmentManager;
    private final Map<Long, Fragment> mFragments = new HashMap<>();
    private final Map<FragmentViewHolder, Long> mBound = new HashMap<>();

    public FragmentStateAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager(), activity.getLifecycle());
    }

    public FragmentStateAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager(), null);
    }

    public FragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        mFragmentManager = fragmentManager;
        super.setHasStableIds(true);
    }

    public abstract Fragment createFragment(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(final FragmentViewHolder holder, int position) {
        long itemId = getItemId(position);
        Long previous = mBound.get(holder);
        if (previous != null && previous != itemId) {
            removeFragment(previous);
        }
        mBound.put(holder, itemId);
        Fragment fragment = mFragments.get(itemId);
        if (fragment == null) {
            fragment = createFragment(position);
            mFragments.put(itemId, fragment);
        }
        placeWhenAttached(holder, fragment);
    }

    private void placeWhenAttached(final FragmentViewHolder holder, final Fragment fragment) {
        final ViewGroup container = holder.getContainer();
        if (container.isAttachedToWindow()) {
            place(container, fragment);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                Long bound = mBound.get(holder);
                if (bound != null && mFragments.get(bound) == fragment) {
                    place(container, fragment);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void place(ViewGroup container, Fragment fragment) {
        if (fragment.isAdded()) {
            View view = fragment.getView();
            if (view != null && view.getParent() != container) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            }
            return;
        }
        mFragmentManager.beginTransaction().add(container.getId(), fragment, "f" + container.getId()).commitNow();
    }

    private void removeFragment(long itemId) {
        Fragment fragment = mFragments.remove(itemId);
        if (fragment != null && fragment.isAdded()) {
            mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public final void onViewRecycled(FragmentViewHolder holder) {
        Long itemId = mBound.remove(holder);
        if (itemId != null) {
            removeFragment(itemId);
        }
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        throw new UnsupportedOperationException("Stable Ids are required for the adapter to function properly");
    }
}
