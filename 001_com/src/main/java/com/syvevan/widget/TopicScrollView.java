/*
 * A ScrollView that takes a gesture away from its children once the finger has moved vertically
 * farther than the system touch slop. It also reports to an optional listener when a scroll step
 * would pass the bottom bound or land near the top. The interception check measures from the
 * position stored on ACTION_DOWN. The edge checks run in overScrollBy, which ScrollView calls for
 * each scroll step.
 */
package com.syvevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class TopicScrollView extends ScrollView {
    private int lastRawX;
    private int lastRawY;
    /**
     * Smallest movement in pixels that the system treats as a drag. Every constructor reads it
     * from ViewConfiguration.
     */
    private int touchSlop;

    public TopicScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TopicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TopicScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is compared without masking, so multi-pointer actions fall to default and go
        // straight to ScrollView's own logic.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference for each later move in the gesture. lastRawX
                // is stored, but only the Y distance is compared.
                lastRawX = (int) ev.getRawX();
                lastRawY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 8 px, a move 10 px from the down point returns true and
                // the children receive ACTION_CANCEL; a 5 px move falls through to ScrollView's
                // own check.
                int dy = (int) ev.getRawY() - lastRawY;
                // 竖直滑动距离大于系统识别的最小值touchSlop则拦截事件
                if (Math.abs(dy) > touchSlop) {
                    return true;
                }
                break;

            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // Example: scrollRangeY 1000, maxOverScrollY 0, scrollY 995 and deltaY 10 give 1005, which
        // is past bottomBound 1000 and triggers onScrolledToBottom.
        int new_scrollY = scrollY + deltaY;
        int topBound = -maxOverScrollY;

        int bottomBound = scrollRangeY + maxOverScrollY;

        if (new_scrollY > bottomBound) {
            Log.i("scrollY---->>>>",  "滑动到底端");
            if (scrollListener != null)
                scrollListener.onScrolledToBottom();
        }

        // onScrolledToTop is sent on every scroll step, not only when the state changes. It is
        // true above the overscroll top bound or at any position below 20, and false otherwise.
        if (new_scrollY < topBound || new_scrollY < 20) {
            Log.i("scrollY---->>>>",  "滑动到顶端");
            if (scrollListener != null)
                scrollListener.onScrolledToTop(true);
        } else {
            if (scrollListener != null)
                scrollListener.onScrolledToTop(false);
        }

        // The checks above only observe; the actual scroll and the return value come from
        // ScrollView.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * 自定义一个ScrollViewListener，用于监听变化
     */
    public interface ScrollListener {
        /**
         * May arrive repeatedly with the same value, since it is called once per scroll step.
         */
        void onScrolledToTop(boolean isTop);

        void onScrolledToBottom();
    }

    /**
     * Null until setScanScrollChangedListener runs; each callback site checks for null first.
     */
    private ScrollListener scrollListener;

    public void setScanScrollChangedListener(ScrollListener ScrollViewListener) {
        scrollListener = ScrollViewListener;
    }
}
