// Stand-in for androidx.recyclerview.widget.RecyclerView: shows every item of its adapter, one holder per item, placed by its layout manager (list, grid, staggered) with item decorations, scrolling along the layout's axis; notify* calls re-bind the changed items.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private OnScrollListener mScrollListener;
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private RecycledViewPool mPool;
    private final State mState = new State();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mFullUpdate = true;
            scheduleUpdate();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mUpdates.add(new int[] {UPDATE_CHANGE, positionStart, itemCount});
            mPayloads.add(payload);
            scheduleUpdate();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mUpdates.add(new int[] {UPDATE_INSERT, positionStart, itemCount});
            mPayloads.add(null);
            scheduleUpdate();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mUpdates.add(new int[] {UPDATE_REMOVE, positionStart, itemCount});
            mPayloads.add(null);
            scheduleUpdate();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mUpdates.add(new int[] {UPDATE_MOVE, fromPosition, toPosition});
            mPayloads.add(null);
            scheduleUpdate();
        }
    };

    private static final int UPDATE_CHANGE = 1;
    private static final int UPDATE_INSERT = 2;
    private static final int UPDATE_REMOVE = 3;
    private static final int UPDATE_MOVE = 4;
    private final List<int[]> mUpdates = new ArrayList<>();
    private final List<Object> mPayloads = new ArrayList<>();
    private boolean mFullUpdate;
    private boolean mUpdateScheduled;
    private boolean mInUpdate;
    private boolean mInLayoutPass;

    private boolean mHasFixedSize;
    private boolean mItemsChangedSinceLayout;
    private int mLastCrossAvail = Integer.MIN_VALUE;
    private int mScrollOffset;
    private int mContentLength;
    private int mPendingScrollPosition = NO_POSITION;
    private int mPendingScrollOffset;
    private int mScrollState = SCROLL_STATE_IDLE;
    private Rect[] mItemRects = new Rect[0];
    private final int mTouchSlop;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    // ---- adapter and layout manager ----

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        removeAllHolders();
        mAdapter = adapter;
        mUpdates.clear();
        mPayloads.clear();
        mScrollOffset = 0;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        mFullUpdate = true;
        scheduleUpdate();
    }

    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        setAdapter(adapter);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null && layout.mRecyclerView != this) {
                throw new IllegalArgumentException("LayoutManager " + layout
                        + " is already attached to a RecyclerView: " + layout.mRecyclerView);
            }
            layout.mRecyclerView = this;
        }
        mFullUpdate = true;
        scheduleUpdate();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mHasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return mHasFixedSize;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void setRecycledViewPool(RecycledViewPool pool) {
        mPool = pool;
    }

    public RecycledViewPool getRecycledViewPool() {
        if (mPool == null) {
            mPool = new RecycledViewPool();
        }
        return mPool;
    }

    public void setItemViewCacheSize(int size) {
    }

    public boolean isComputingLayout() {
        return mInLayoutPass || mInUpdate;
    }

    // ---- decorations ----

    public void addItemDecoration(ItemDecoration decor) {
        addItemDecoration(decor, -1);
    }

    public void addItemDecoration(ItemDecoration decor, int index) {
        if (index < 0) {
            mDecorations.add(decor);
        } else {
            mDecorations.add(index, decor);
        }
        invalidateItemDecorations();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mDecorations.remove(decor);
        invalidateItemDecorations();
    }

    public void removeItemDecorationAt(int index) {
        mDecorations.remove(index);
        invalidateItemDecorations();
    }

    public int getItemDecorationCount() {
        return mDecorations.size();
    }

    public ItemDecoration getItemDecorationAt(int index) {
        return mDecorations.get(index);
    }

    public void invalidateItemDecorations() {
        requestLayout();
        invalidate();
    }

    // ---- scroll listeners ----

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public int getScrollState() {
        return mScrollState;
    }

    public void stopScroll() {
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
        if (mLayout != null) {
            mLayout.onScrollStateChanged(state);
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(this, state);
        }
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
            l.onScrollStateChanged(this, state);
        }
    }

    private void dispatchOnScrolled(int dx, int dy) {
        onScrolled(dx, dy);
        if (mScrollListener != null) {
            mScrollListener.onScrolled(this, dx, dy);
        }
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
            l.onScrolled(this, dx, dy);
        }
    }

    public void onScrolled(int dx, int dy) {
    }

    // ---- holders and positions ----

    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof LayoutParams) {
            return ((LayoutParams) lp).mViewHolder;
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getAdapterPosition() : NO_POSITION;
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getLayoutPosition() : NO_POSITION;
    }

    @Deprecated
    public int getChildPosition(View child) {
        return getChildAdapterPosition(child);
    }

    public long getChildItemId(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getItemId() : NO_ID;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        applyPendingUpdates();
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    public ViewHolder findViewHolderForItemId(long id) {
        for (ViewHolder h : mHolders) {
            if (h.mItemId == id) {
                return h;
            }
        }
        return null;
    }

    public View findContainingItemView(View view) {
        View v = view;
        while (v != null && v.getParent() != this) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    public ViewHolder findContainingViewHolder(View view) {
        View item = findContainingItemView(view);
        return item == null ? null : getChildViewHolder(item);
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    // ---- updates from the adapter ----

    private void scheduleUpdate() {
        requestLayout();
        if (!mUpdateScheduled) {
            mUpdateScheduled = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mUpdateScheduled = false;
                    applyPendingUpdates();
                }
            });
        }
    }

    /** Brings the item views in line with the adapter: creates, binds, moves and removes holders. */
    void applyPendingUpdates() {
        if (mInUpdate) {
            return;
        }
        if (!mFullUpdate && mUpdates.isEmpty()) {
            return;
        }
        mInUpdate = true;
        try {
            if (mAdapter == null || mLayout == null) {
                removeAllHolders();
                mUpdates.clear();
                mPayloads.clear();
                mFullUpdate = false;
                return;
            }
            if (!mFullUpdate) {
                int expected = mHolders.size();
                for (int[] u : mUpdates) {
                    if (u[0] == UPDATE_INSERT) {
                        expected += u[2];
                    } else if (u[0] == UPDATE_REMOVE) {
                        expected -= u[2];
                    }
                }
                if (expected != mAdapter.getItemCount()) {
                    mFullUpdate = true;
                }
            }
            if (mFullUpdate) {
                mUpdates.clear();
                mPayloads.clear();
                mFullUpdate = false;
                rebindAll();
            } else {
                List<int[]> updates = new ArrayList<>(mUpdates);
                List<Object> payloads = new ArrayList<>(mPayloads);
                mUpdates.clear();
                mPayloads.clear();
                for (int i = 0; i < updates.size(); i++) {
                    applyUpdate(updates.get(i), payloads.get(i));
                }
            }
            mState.mItemCount = mAdapter.getItemCount();
            mItemsChangedSinceLayout = true;
            mItemRects = new Rect[0];
        } finally {
            mInUpdate = false;
        }
        requestLayout();
        invalidate();
    }

    private void applyUpdate(int[] u, Object payload) {
        int start = u[1];
        switch (u[0]) {
            case UPDATE_CHANGE:
                for (int p = start; p < start + u[2] && p < mHolders.size(); p++) {
                    ViewHolder old = mHolders.get(p);
                    int type = mAdapter.getItemViewType(p);
                    if (old.mItemViewType != type) {
                        detachHolder(old);
                        ViewHolder fresh = createHolder(type);
                        mHolders.set(p, fresh);
                        attachHolder(fresh, p);
                    }
                    bindHolder(mHolders.get(p), p, payload);
                }
                break;
            case UPDATE_INSERT:
                for (int p = start; p < start + u[2]; p++) {
                    ViewHolder fresh = createHolder(mAdapter.getItemViewType(p));
                    mHolders.add(Math.min(p, mHolders.size()), fresh);
                    attachHolder(fresh, p);
                }
                renumber();
                for (int p = start; p < start + u[2]; p++) {
                    bindHolder(mHolders.get(p), p, null);
                }
                break;
            case UPDATE_REMOVE:
                for (int n = 0; n < u[2] && start < mHolders.size(); n++) {
                    ViewHolder gone = mHolders.remove(start);
                    detachHolder(gone);
                }
                renumber();
                break;
            case UPDATE_MOVE:
                int to = u[2];
                if (start < mHolders.size() && to < mHolders.size()) {
                    ViewHolder moved = mHolders.remove(start);
                    mHolders.add(to, moved);
                    renumber();
                }
                break;
            default:
                break;
        }
    }

    private void renumber() {
        for (int i = 0; i < mHolders.size(); i++) {
            ViewHolder h = mHolders.get(i);
            h.mPosition = i;
        }
    }

    private void rebindAll() {
        int count = mAdapter.getItemCount();
        while (mHolders.size() > count) {
            detachHolder(mHolders.remove(mHolders.size() - 1));
        }
        for (int p = 0; p < count; p++) {
            int type = mAdapter.getItemViewType(p);
            if (p < mHolders.size()) {
                ViewHolder old = mHolders.get(p);
                if (old.mItemViewType != type) {
                    detachHolder(old);
                    ViewHolder fresh = createHolder(type);
                    mHolders.set(p, fresh);
                    attachHolder(fresh, p);
                }
            } else {
                ViewHolder fresh = createHolder(type);
                mHolders.add(fresh);
                attachHolder(fresh, p);
            }
            bindHolder(mHolders.get(p), p, null);
        }
    }

    @SuppressWarnings("unchecked")
    private ViewHolder createHolder(int type) {
        ViewHolder holder = mAdapter.createViewHolder(this, type);
        holder.mOwnerRecyclerView = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    private void bindHolder(ViewHolder holder, int position, Object payload) {
        holder.mPosition = position;
        List<Object> payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
        holder.mItemId = mAdapter.hasStableIds() ? mAdapter.getItemId(position) : NO_ID;
        mAdapter.onBindViewHolder(holder, position, payloads);
    }

    @SuppressWarnings("unchecked")
    private void attachHolder(ViewHolder holder, int index) {
        View view = holder.itemView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        LayoutParams rvLp;
        if (lp instanceof LayoutParams) {
            rvLp = (LayoutParams) lp;
        } else if (lp != null) {
            rvLp = (LayoutParams) generateLayoutParams(lp);
        } else {
            rvLp = mLayout != null ? mLayout.generateDefaultLayoutParams() : generateDefaultLayoutParams();
        }
        rvLp.mViewHolder = holder;
        holder.mPosition = index;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        int at = Math.min(index, getChildCount());
        if (mInLayoutPass) {
            addViewInLayout(view, at, rvLp, true);
        } else {
            addView(view, at, rvLp);
        }
        mAdapter.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    private void detachHolder(ViewHolder holder) {
        if (mAdapter != null) {
            mAdapter.onViewDetachedFromWindow(holder);
        }
        if (mInLayoutPass) {
            removeViewInLayout(holder.itemView);
        } else {
            removeView(holder.itemView);
        }
        holder.mPosition = NO_POSITION;
        if (mAdapter != null) {
            mAdapter.onViewRecycled(holder);
        }
    }

    private void removeAllHolders() {
        for (int i = mHolders.size() - 1; i >= 0; i--) {
            detachHolder(mHolders.get(i));
        }
        mHolders.clear();
    }

    List<ViewHolder> holders() {
        return mHolders;
    }

    // ---- measure and layout ----

    boolean isVerticalLayout() {
        return mLayout == null || mLayout.isVerticalFlow();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        mInLayoutPass = true;
        try {
            applyPendingUpdates();
        } finally {
            mInLayoutPass = false;
        }
        int wMode = MeasureSpec.getMode(widthSpec);
        int hMode = MeasureSpec.getMode(heightSpec);
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        if (mLayout == null) {
            setMeasuredDimension(wMode == MeasureSpec.UNSPECIFIED ? padW : width,
                    hMode == MeasureSpec.UNSPECIFIED ? padH : height);
            return;
        }
        boolean vertical = isVerticalLayout();
        int crossAvail = vertical
                ? (wMode == MeasureSpec.UNSPECIFIED ? -1 : width - padW)
                : (hMode == MeasureSpec.UNSPECIFIED ? -1 : height - padH);
        int mainAvail = vertical
                ? (hMode == MeasureSpec.EXACTLY ? height - padH : -1)
                : (wMode == MeasureSpec.EXACTLY ? width - padW : -1);
        int[] size = computeItemRects(crossAvail, mainAvail);
        int contentMain = size[0];
        int contentCross = size[1];
        int measuredW;
        int measuredH;
        if (vertical) {
            measuredW = resolve(wMode, width, contentCross + padW);
            measuredH = resolve(hMode, height, contentMain + padH);
        } else {
            measuredW = resolve(wMode, width, contentMain + padW);
            measuredH = resolve(hMode, height, contentCross + padH);
        }
        setMeasuredDimension(measuredW, measuredH);
    }

    private static int resolve(int mode, int specSize, int wanted) {
        if (mode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        if (mode == MeasureSpec.AT_MOST) {
            return Math.min(specSize, wanted);
        }
        return wanted;
    }

    /** Measures all item views and computes their places in content coordinates; returns {main length, cross extent}. */
    private int[] computeItemRects(int crossAvail, int mainAvail) {
        List<View> views = new ArrayList<>();
        for (ViewHolder h : mHolders) {
            views.add(h.itemView);
        }
        Rect[] rects = new Rect[views.size()];
        mLastCrossAvail = crossAvail;
        int[] size = mLayout.flow(this, views, crossAvail, mainAvail, rects);
        mItemRects = rects;
        mContentLength = size[0];
        return size;
    }

    Rect decorationInsets(View child) {
        Rect total = new Rect();
        Rect tmp = new Rect();
        for (ItemDecoration d : mDecorations) {
            tmp.setEmpty();
            d.getItemOffsets(tmp, child, this, mState);
            total.left += tmp.left;
            total.top += tmp.top;
            total.right += tmp.right;
            total.bottom += tmp.bottom;
        }
        return total;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mInLayoutPass = true;
        try {
            applyPendingUpdates();
        } finally {
            mInLayoutPass = false;
        }
        if (mLayout == null) {
            return;
        }
        boolean vertical = isVerticalLayout();
        int crossAvail = vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        if (mItemRects.length != mHolders.size() || crossAvail != mLastCrossAvail) {
            computeItemRects(crossAvail, viewportLength());
        }
        applyPendingScroll();
        placeChildren();
        mState.mItemCount = mAdapter != null ? mAdapter.getItemCount() : 0;
        if (mItemsChangedSinceLayout) {
            mItemsChangedSinceLayout = false;
            dispatchOnScrolled(0, 0);
        }
    }

    private int viewportLength() {
        return isVerticalLayout() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int clampScroll(int offset) {
        int max = Math.max(0, mContentLength - viewportLength());
        return Math.max(0, Math.min(offset, max));
    }

    private void placeChildren() {
        boolean vertical = isVerticalLayout();
        boolean reverse = mLayout.isReversed();
        int viewport = viewportLength();
        int shift = 0;
        if (mContentLength < viewport && (reverse || mLayout.startsFromEnd())) {
            shift = viewport - mContentLength;
        }
        for (int i = 0; i < mHolders.size() && i < mItemRects.length; i++) {
            View child = mHolders.get(i).itemView;
            Rect r = mItemRects[i];
            if (r == null) {
                continue;
            }
            if (vertical) {
                int top = reverse ? mContentLength - r.bottom : r.top;
                top = top - mScrollOffset + shift + getPaddingTop();
                child.layout(r.left + getPaddingLeft(), top, r.right + getPaddingLeft(), top + r.height());
            } else {
                int left = reverse ? mContentLength - r.right : r.left;
                left = left - mScrollOffset + shift + getPaddingLeft();
                child.layout(left, r.top + getPaddingTop(), left + r.width(), r.bottom + getPaddingTop());
            }
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : mDecorations) {
            d.onDraw(c, this, mState);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration d : mDecorations) {
            d.onDrawOver(canvas, this, mState);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        if (mLayout != null) {
            return mLayout.generateDefaultLayoutParams();
        }
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        if (mLayout != null) {
            return mLayout.generateLayoutParams(getContext(), attrs);
        }
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (mLayout != null) {
            return mLayout.generateLayoutParams(p);
        }
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    // ---- scrolling ----

    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    void scrollToPositionWithOffset(int position, int offset) {
        mPendingScrollPosition = position;
        mPendingScrollOffset = offset;
        requestLayout();
        applyPendingUpdates();
        if (mLayout != null && getWidth() > 0 && mItemRects.length == mHolders.size() && !mHolders.isEmpty()) {
            int before = mScrollOffset;
            applyPendingScroll();
            placeChildren();
            invalidate();
            if (mScrollOffset != before) {
                boolean vertical = isVerticalLayout();
                dispatchOnScrolled(vertical ? 0 : mScrollOffset - before, vertical ? mScrollOffset - before : 0);
            }
        }
    }

    private void applyPendingScroll() {
        if (mPendingScrollPosition != NO_POSITION) {
            int pos = Math.min(mPendingScrollPosition, mItemRects.length - 1);
            if (pos >= 0 && mItemRects[pos] != null) {
                Rect rect = mItemRects[pos];
                mScrollOffset = (isVerticalLayout() ? rect.top : rect.left) - mPendingScrollOffset;
            }
            mPendingScrollPosition = NO_POSITION;
        } else if (mLayout.startsFromEnd() && !mState.mStartedAtEnd) {
            mScrollOffset = Integer.MAX_VALUE;
            mState.mStartedAtEnd = true;
        }
        mScrollOffset = clampScroll(mScrollOffset);
    }

    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) {
            return;
        }
        boolean vertical = isVerticalLayout();
        int delta = vertical ? y : x;
        if (mLayout.isReversed()) {
            delta = -delta;
        }
        int before = mScrollOffset;
        mScrollOffset = clampScroll(mScrollOffset + delta);
        int moved = mScrollOffset - before;
        if (moved != 0) {
            placeChildren();
            invalidate();
            if (mLayout.isReversed()) {
                moved = -moved;
            }
            dispatchOnScrolled(vertical ? 0 : moved, vertical ? moved : 0);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
    }

    public void smoothScrollBy(int dx, int dy) {
        scrollBy(dx, dy);
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return isVerticalLayout() ? mScrollOffset : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVerticalLayout() ? mContentLength : getHeight();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return isVerticalLayout() ? viewportLength() : getHeight();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return isVerticalLayout() ? 0 : mScrollOffset;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVerticalLayout() ? getWidth() : mContentLength;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return isVerticalLayout() ? getWidth() : viewportLength();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float d = isVerticalLayout() ? e.getY() - mDownY : e.getX() - mDownX;
                if (Math.abs(d) > mTouchSlop) {
                    mDragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = e.getX();
                mLastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (mLastX - e.getX());
                int dy = (int) (mLastY - e.getY());
                mLastX = e.getX();
                mLastY = e.getY();
                setScrollState(SCROLL_STATE_DRAGGING);
                scrollBy(isVerticalLayout() ? 0 : dx, isVerticalLayout() ? dy : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    // ================= nested types =================

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        public void onViewRecycled(VH holder) {
        }

        public boolean onFailedToRecycleView(VH holder) {
            return false;
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
                o.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
                o.onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
                o.onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
                o.onItemRangeRemoved(positionStart, itemCount);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
                o.onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        long mItemId = NO_ID;
        RecyclerView mOwnerRecyclerView;
        private boolean mRecyclable = true;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getBindingAdapterPosition() {
            return mPosition;
        }

        public final int getAbsoluteAdapterPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        @Deprecated
        public final int getPosition() {
            return mPosition;
        }

        public final int getOldPosition() {
            return NO_POSITION;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final long getItemId() {
            return mItemId;
        }

        public final void setIsRecyclable(boolean recyclable) {
            mRecyclable = recyclable;
        }

        public final boolean isRecyclable() {
            return mRecyclable;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + mPosition + "}";
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((MarginLayoutParams) source);
        }

        public int getViewAdapterPosition() {
            return mViewHolder == null ? NO_POSITION : mViewHolder.getAdapterPosition();
        }

        public int getViewLayoutPosition() {
            return mViewHolder == null ? NO_POSITION : mViewHolder.getLayoutPosition();
        }

        public int getAbsoluteAdapterPosition() {
            return getViewAdapterPosition();
        }

        public int getBindingAdapterPosition() {
            return getViewAdapterPosition();
        }
    }

    /** What the layout knows about the data set while laying out and drawing. */
    public static class State {
        int mItemCount;
        boolean mStartedAtEnd;

        public int getItemCount() {
            return mItemCount;
        }

        public boolean isPreLayout() {
            return false;
        }

        public boolean willRunPredictiveAnimations() {
            return false;
        }

        public boolean didStructureChange() {
            return false;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            onDraw(c, parent);
        }

        @Deprecated
        public void onDraw(Canvas c, RecyclerView parent) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
            onDrawOver(c, parent);
        }

        @Deprecated
        public void onDrawOver(Canvas c, RecyclerView parent) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            getItemOffsets(outRect, parent.getChildLayoutPosition(view), parent);
        }

        @Deprecated
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Views are not recycled here; the pool only remembers its limits. */
    public static class RecycledViewPool {
        private final android.util.SparseIntArray mMax = new android.util.SparseIntArray();

        public void setMaxRecycledViews(int viewType, int max) {
            mMax.put(viewType, max);
        }

        public int getRecycledViewCount(int viewType) {
            return 0;
        }

        public void clear() {
        }
    }

    /** Animations are not run; item changes show at once. */
    public abstract static class ItemAnimator {
        private long mChangeDuration = 250;
        private long mMoveDuration = 250;
        private long mAddDuration = 120;
        private long mRemoveDuration = 120;

        public long getChangeDuration() {
            return mChangeDuration;
        }

        public void setChangeDuration(long d) {
            mChangeDuration = d;
        }

        public long getMoveDuration() {
            return mMoveDuration;
        }

        public void setMoveDuration(long d) {
            mMoveDuration = d;
        }

        public long getAddDuration() {
            return mAddDuration;
        }

        public void setAddDuration(long d) {
            mAddDuration = d;
        }

        public long getRemoveDuration() {
            return mRemoveDuration;
        }

        public void setRemoveDuration(long d) {
            mRemoveDuration = d;
        }

        public boolean isRunning() {
            return false;
        }
    }

    /**
     * Places the items. Subclasses say which way the items flow; this stand-in's own {@link #flow}
     * measures each item view and gives its rectangle in content coordinates.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        private boolean mAutoMeasure = true;

        public abstract LayoutParams generateDefaultLayoutParams();

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            if (lp instanceof LayoutParams) {
                return new LayoutParams((LayoutParams) lp);
            }
            if (lp instanceof MarginLayoutParams) {
                return new LayoutParams((MarginLayoutParams) lp);
            }
            return new LayoutParams(lp);
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public boolean isAutoMeasureEnabled() {
            return mAutoMeasure;
        }

        public void setAutoMeasureEnabled(boolean enabled) {
            mAutoMeasure = enabled;
        }

        public void onScrollStateChanged(int state) {
        }

        public void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getItemCount() {
            Adapter a = mRecyclerView == null ? null : mRecyclerView.getAdapter();
            return a == null ? 0 : a.getItemCount();
        }

        public int getPosition(View view) {
            return mRecyclerView == null ? NO_POSITION : mRecyclerView.getChildLayoutPosition(view);
        }

        public View findViewByPosition(int position) {
            if (mRecyclerView == null) {
                return null;
            }
            ViewHolder h = mRecyclerView.findViewHolderForAdapterPosition(position);
            return h == null ? null : h.itemView;
        }

        public int getWidth() {
            return mRecyclerView == null ? 0 : mRecyclerView.getWidth();
        }

        public int getHeight() {
            return mRecyclerView == null ? 0 : mRecyclerView.getHeight();
        }

        public int getPaddingLeft() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingLeft();
        }

        public int getPaddingTop() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingTop();
        }

        public int getPaddingRight() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingRight();
        }

        public int getPaddingBottom() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingBottom();
        }

        public void scrollToPosition(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(position);
            }
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            recyclerView.scrollToPosition(position);
        }

        /** First item whose view shows at least partly (completely=false) or wholly inside the padded viewport. */
        int findVisible(boolean first, boolean completely) {
            if (mRecyclerView == null) {
                return NO_POSITION;
            }
            RecyclerView rv = mRecyclerView;
            boolean vertical = rv.isVerticalLayout();
            int start = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
            int end = vertical ? rv.getHeight() - rv.getPaddingBottom() : rv.getWidth() - rv.getPaddingRight();
            List<ViewHolder> holders = rv.holders();
            int found = NO_POSITION;
            for (int i = 0; i < holders.size(); i++) {
                View v = holders.get(i).itemView;
                int a = vertical ? v.getTop() : v.getLeft();
                int b = vertical ? v.getBottom() : v.getRight();
                boolean visible = completely ? (a >= start && b <= end) : (b > start && a < end);
                if (visible) {
                    if (first) {
                        return i;
                    }
                    found = i;
                }
            }
            return found;
        }

        boolean isVerticalFlow() {
            return true;
        }

        boolean isReversed() {
            return false;
        }

        boolean startsFromEnd() {
            return false;
        }

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }

        boolean staggered() {
            return false;
        }

        boolean fullSpan(View child) {
            return false;
        }

        /**
         * Measures each view and sets its rectangle (content coordinates, before scrolling and padding).
         * crossAvail/mainAvail are -1 when unbounded. Returns {content length along the flow, cross extent}.
         */
        int[] flow(RecyclerView rv, List<View> views, int crossAvail, int mainAvail, Rect[] out) {
            boolean vertical = isVerticalFlow();
            int spans = Math.max(1, spanCount());
            boolean grid = spans > 1;
            int[] laneEnd = new int[spans];
            int rowStart = 0;
            int rowEnd = 0;
            int usedSpans = 0;
            int crossExtent = 0;
            for (int i = 0; i < views.size(); i++) {
                View child = views.get(i);
                if (child.getVisibility() == View.GONE) {
                    out[i] = new Rect();
                    continue;
                }
                Rect insets = rv.decorationInsets(child);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int span = staggered() ? (fullSpan(child) ? spans : 1) : Math.min(spans, Math.max(1, spanSize(i)));
                int cellCross = crossAvail < 0 ? -1 : crossAvail * span / spans;
                int insetCross = vertical ? insets.left + insets.right + lp.leftMargin + lp.rightMargin
                        : insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
                int insetMain = vertical ? insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
                        : insets.left + insets.right + lp.leftMargin + lp.rightMargin;
                int crossDim = vertical ? lp.width : lp.height;
                int mainDim = vertical ? lp.height : lp.width;
                int crossSpec;
                if (cellCross < 0) {
                    crossSpec = crossDim >= 0 ? View.MeasureSpec.makeMeasureSpec(crossDim, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                } else if (grid || crossDim == ViewGroup.LayoutParams.MATCH_PARENT) {
                    crossSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, cellCross - insetCross), View.MeasureSpec.EXACTLY);
                } else if (crossDim >= 0) {
                    crossSpec = View.MeasureSpec.makeMeasureSpec(crossDim, View.MeasureSpec.EXACTLY);
                } else {
                    crossSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, cellCross - insetCross), View.MeasureSpec.AT_MOST);
                }
                int mainSpec;
                if (mainDim >= 0) {
                    mainSpec = View.MeasureSpec.makeMeasureSpec(mainDim, View.MeasureSpec.EXACTLY);
                } else if (mainDim == ViewGroup.LayoutParams.MATCH_PARENT && mainAvail >= 0) {
                    mainSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - insetMain), View.MeasureSpec.EXACTLY);
                } else {
                    mainSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                }
                if (vertical) {
                    child.measure(crossSpec, mainSpec);
                } else {
                    child.measure(mainSpec, crossSpec);
                }
                int childMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
                int childCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();

                int lane;
                int mainPos;
                if (staggered()) {
                    if (span == spans) {
                        lane = 0;
                        mainPos = max(laneEnd);
                    } else {
                        lane = 0;
                        for (int k = 1; k < spans; k++) {
                            if (laneEnd[k] < laneEnd[lane]) {
                                lane = k;
                            }
                        }
                        mainPos = laneEnd[lane];
                    }
                } else {
                    if (usedSpans + span > spans) {
                        rowStart = rowEnd;
                        usedSpans = 0;
                    }
                    lane = usedSpans;
                    mainPos = rowStart;
                }
                int crossPos = crossAvail < 0 ? 0 : crossAvail * lane / spans;
                int startMain = mainPos + (vertical ? insets.top + lp.topMargin : insets.left + lp.leftMargin);
                int startCross = crossPos + (vertical ? insets.left + lp.leftMargin : insets.top + lp.topMargin);
                int endMain = startMain + childMain + (vertical ? insets.bottom + lp.bottomMargin : insets.right + lp.rightMargin);
                if (vertical) {
                    out[i] = new Rect(startCross, startMain, startCross + childCross, startMain + childMain);
                } else {
                    out[i] = new Rect(startMain, startCross, startMain + childMain, startCross + childCross);
                }
                crossExtent = Math.max(crossExtent, startCross + childCross
                        + (vertical ? insets.right + lp.rightMargin : insets.bottom + lp.bottomMargin));
                if (staggered()) {
                    for (int k = lane; k < lane + span && k < spans; k++) {
                        laneEnd[k] = endMain;
                    }
                } else {
                    usedSpans += span;
                    rowEnd = Math.max(rowEnd, endMain);
                }
            }
            int length = staggered() ? max(laneEnd) : rowEnd;
            return new int[] {length, crossExtent};
        }

        private static int max(int[] values) {
            int m = 0;
            for (int v : values) {
                m = Math.max(m, v);
            }
            return m;
        }
    }
}
