/*
 * Stops the pull-to-refresh container from taking over a drag that turns out to be mostly
 * sideways, so child views get it instead. The touch slop is read once in the constructor and sets
 * the threshold. Within one gesture, the down position and the isSwipeHorizontal flag carry state
 * from one move event to the next.
 */
package com.syvevan.mvp.newkey.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startY;
    private float startX;
    private boolean isSwipeHorizontal;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录按下位置，并重置isSwipeHorizontal
                startY = event.getY();
                startX = event.getX();
                isSwipeHorizontal = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isSwipeHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSwipeHorizontal) {//说明正在左右滑动，返回false
                    return false;
                }

                //水平移动超过touchSlop且大于竖直移动时，视为左右滑动，不拦截
                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // Example: with a slop of 16px, a move of 20px across and 5px down marks the
                // gesture horizontal until the next down. A move of 10px across stays under the
                // slop and goes on to the parent's pull handling.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    isSwipeHorizontal = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
