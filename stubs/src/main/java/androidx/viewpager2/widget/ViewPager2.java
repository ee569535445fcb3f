// Stand-in for androidx.viewpager2.widget.ViewPager2: shows one page of a RecyclerView.Adapter at a time (pages within the offscreen limit are kept bound), switched by setCurrentItem or a horizontal swipe.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ViewPager2 extends ViewGroup {

    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    private RecyclerView.Adapter mAdapter;
    private final SparseArray<RecyclerView.ViewHolder> mPages = new SparseArray<>();
    private final List<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private int mCurrentItem;
    private int mOffscreenLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private boolean mUserInputEnabled = true;
    private final int mTouchSlop;
    private float mDownX;
    private boolean mDragging;
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            rebuild();
        }
    };

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            clearPages();
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        mCurrentItem = 0;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            populate();
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getItemCount() <= 0) {
            return;
        }
        int clamped = Math.max(0, Math.min(item, mAdapter.getItemCount() - 1));
        if (clamped == mCurrentItem) {
            return;
        }
        mCurrentItem = clamped;
        populate();
        for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) {
            c.onPageScrolled(clamped, 0f, 0);
            c.onPageSelected(clamped);
            c.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
        mOffscreenLimit = limit;
        populate();
    }

    public int getOffscreenPageLimit() {
        return mOffscreenLimit;
    }

    public void setUserInputEnabled(boolean enabled) {
        mUserInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return mUserInputEnabled;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.remove(callback);
    }

    // ---- pages ----

    private void rebuild() {
        clearPages();
        if (mAdapter != null && mCurrentItem >= mAdapter.getItemCount()) {
            mCurrentItem = Math.max(0, mAdapter.getItemCount() - 1);
        }
        populate();
    }

    @SuppressWarnings("unchecked")
    private void clearPages() {
        for (int i = mPages.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = mPages.valueAt(i);
            mAdapter.onViewDetachedFromWindow(holder);
            removeView(holder.itemView);
            mAdapter.onViewRecycled(holder);
        }
        mPages.clear();
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getItemCount();
        int reach = Math.max(0, mOffscreenLimit);
        int first = Math.max(0, mCurrentItem - reach);
        int last = Math.min(count - 1, mCurrentItem + reach);
        for (int i = mPages.size() - 1; i >= 0; i--) {
            int pos = mPages.keyAt(i);
            if (pos < first || pos > last) {
                RecyclerView.ViewHolder holder = mPages.valueAt(i);
                mPages.removeAt(i);
                mAdapter.onViewDetachedFromWindow(holder);
                removeView(holder.itemView);
                mAdapter.onViewRecycled(holder);
            }
        }
        for (int pos = first; pos <= last; pos++) {
            if (mPages.get(pos) != null) {
                continue;
            }
            RecyclerView.ViewHolder holder = mAdapter.createViewHolder(this, mAdapter.getItemViewType(pos));
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            addView(holder.itemView, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mPages.put(pos, holder);
            mAdapter.bindViewHolder(holder, pos);
            mAdapter.onViewAttachedToWindow(holder);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerW = (r - l) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < mPages.size(); i++) {
            View child = mPages.valueAt(i).itemView;
            int left = getPaddingLeft() + (mPages.keyAt(i) - mCurrentItem) * innerW;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mUserInputEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mUserInputEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            int threshold = Math.max(mTouchSlop, getWidth() / 4);
            if (dx < -threshold) {
                setCurrentItem(mCurrentItem + 1);
            } else if (dx > threshold) {
                setCurrentItem(mCurrentItem - 1);
            }
            mDragging = false;
        }
        return true;
    }
}
