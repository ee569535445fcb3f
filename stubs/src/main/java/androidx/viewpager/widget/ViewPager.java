// Stand-in for androidx.viewpager.widget.ViewPager: shows its adapter's current page full size, keeps the neighbours within the offscreen limit, switches pages by setCurrentItem or a horizontal swipe.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    private static final class Page {
        Object object;
        int position;
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private int mPageMargin;
    private final List<Page> mPages = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private final List<OnAdapterChangeListener> mAdapterChangeListeners = new ArrayList<>();
    private OnPageChangeListener mOnPageChangeListener;
    private boolean mNeedsPopulate;
    private boolean mPopulating;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = mAdapter;
        if (old != null) {
            old.setViewPagerObserver(null);
            old.startUpdate(this);
            for (Page p : mPages) {
                old.destroyItem(this, p.position, p.object);
            }
            old.finishUpdate(this);
            mPages.clear();
            removeNonDecorViews();
            mCurItem = 0;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setViewPagerObserver(mObserver);
            schedulePopulate();
        }
        for (OnAdapterChangeListener l : new ArrayList<>(mAdapterChangeListeners)) {
            l.onAdapterChanged(this, old, adapter);
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        mAdapterChangeListeners.add(listener);
    }

    public void removeOnAdapterChangeListener(OnAdapterChangeListener listener) {
        mAdapterChangeListeners.remove(listener);
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        int clamped = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = clamped != mCurItem;
        mCurItem = clamped;
        schedulePopulate();
        requestLayout();
        if (changed) {
            dispatchScrollState(SCROLL_STATE_SETTLING);
            dispatchScrolled(clamped);
            dispatchSelected(clamped);
            dispatchScrollState(SCROLL_STATE_IDLE);
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        schedulePopulate();
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public void setPageMargin(int marginPixels) {
        mPageMargin = marginPixels;
        requestLayout();
    }

    public int getPageMargin() {
        return mPageMargin;
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    public void clearOnPageChangeListeners() {
        mListeners.clear();
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    // ---- pages ----

    private void schedulePopulate() {
        if (isAttachedToWindow()) {
            populate();
        } else {
            mNeedsPopulate = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mNeedsPopulate) {
            populate();
        }
    }

    /** Makes the pages within the offscreen limit of the current item exist, and no others. */
    void populate() {
        mNeedsPopulate = false;
        if (mAdapter == null || mPopulating) {
            return;
        }
        mPopulating = true;
        try {
            int count = mAdapter.getCount();
            mAdapter.startUpdate(this);
            int first = Math.max(0, mCurItem - mOffscreenPageLimit);
            int last = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
            for (int i = mPages.size() - 1; i >= 0; i--) {
                Page p = mPages.get(i);
                if (p.position < first || p.position > last) {
                    mPages.remove(i);
                    mAdapter.destroyItem(this, p.position, p.object);
                }
            }
            for (int pos = first; pos <= last; pos++) {
                if (pageAt(pos) == null) {
                    Page p = new Page();
                    p.position = pos;
                    p.object = mAdapter.instantiateItem(this, pos);
                    mPages.add(p);
                }
            }
            Page current = pageAt(mCurItem);
            if (current != null) {
                mAdapter.setPrimaryItem(this, mCurItem, current.object);
            }
            mAdapter.finishUpdate(this);
        } finally {
            mPopulating = false;
        }
        requestLayout();
        invalidate();
    }

    private Page pageAt(int position) {
        for (Page p : mPages) {
            if (p.position == position) {
                return p;
            }
        }
        return null;
    }

    private Page pageForChild(View child) {
        if (mAdapter == null) {
            return null;
        }
        for (Page p : mPages) {
            if (mAdapter.isViewFromObject(child, p.object)) {
                return p;
            }
        }
        return null;
    }

    void dataSetChanged() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        for (int i = mPages.size() - 1; i >= 0; i--) {
            Page p = mPages.get(i);
            int newPos = mAdapter.getItemPosition(p.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                mPages.remove(i);
                mAdapter.destroyItem(this, p.position, p.object);
                if (p.position == mCurItem) {
                    mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
                }
            } else if (newPos != p.position) {
                if (p.position == mCurItem) {
                    mCurItem = newPos;
                }
                p.position = newPos;
            }
        }
        mAdapter.finishUpdate(this);
        if (count > 0 && mCurItem > count - 1) {
            mCurItem = count - 1;
        }
        for (int i = mPages.size() - 1; i >= 0; i--) {
            Page p = mPages.get(i);
            if (p.position >= count) {
                mPages.remove(i);
                mAdapter.destroyItem(this, p.position, p.object);
            }
        }
        schedulePopulate();
        requestLayout();
    }

    private void removeNonDecorViews() {
        removeAllViews();
    }

    private void dispatchSelected(int position) {
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
            l.onPageSelected(position);
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    private void dispatchScrolled(int position) {
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
            l.onPageScrolled(position, 0f, 0);
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, 0f, 0);
        }
    }

    private void dispatchScrollState(int state) {
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) {
            l.onPageScrollStateChanged(state);
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    // ---- measure and layout: each page gets the pager's inner size, placed side by side from the current one ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mNeedsPopulate) {
            populate();
        }
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int hSpec = wrapHeight
                    ? MeasureSpec.makeMeasureSpec(innerH, innerH == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY), hSpec);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        if (wrapHeight && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = tallest + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int innerW = width - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            Page p = pageForChild(child);
            int offset = p == null ? 0 : p.position - mCurItem;
            int left = getPaddingLeft() + offset * (innerW + mPageMargin);
            int top = getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    // ---- swipe ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    dispatchScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = ev.getX() - mDownX;
                mDragging = false;
                int threshold = Math.max(mTouchSlop, getWidth() / 4);
                if (dx < -threshold) {
                    setCurrentItem(mCurItem + 1);
                } else if (dx > threshold) {
                    setCurrentItem(mCurItem - 1);
                }
                dispatchScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public boolean isDecor;
        public int gravity;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
