// Stand-in for UltraViewPager: a ViewPager with page gap, looping, auto-scroll and a dot indicator.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends RelativeLayout {
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    public enum ScrollMode {
        HORIZONTAL, VERTICAL
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UltraViewPagerIndicator indicator;
    private boolean infiniteLoop;
    private int autoScrollInterval;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            scrollNextPage();
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.invalidate();
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (indicator != null) {
            indicator.requestLayout();
        }
    }

    public PagerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    int getPageCount() {
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setScrollMode(ScrollMode scrollMode) {
    }

    /** Gap between pages in pixels. */
    public void setHGap(int pixel) {
        viewPager.setPageMargin(pixel);
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setInfiniteLoop(boolean enableLoop) {
        infiniteLoop = enableLoop;
    }

    /** Moves to the next page; past the last page it wraps to the first when looping. */
    public boolean scrollNextPage() {
        int count = getPageCount();
        if (count == 0) {
            return false;
        }
        int next = viewPager.getCurrentItem() + 1;
        if (next >= count) {
            if (!infiniteLoop) {
                return false;
            }
            next = 0;
        }
        viewPager.setCurrentItem(next, true);
        return true;
    }

    public void setAutoScroll(int intervalInMillis) {
        disableAutoScroll();
        autoScrollInterval = intervalInMillis;
        if (intervalInMillis > 0) {
            handler.postDelayed(autoScroll, intervalInMillis);
        }
    }

    public void disableAutoScroll() {
        handler.removeCallbacks(autoScroll);
        autoScrollInterval = 0;
    }

    public IUltraIndicatorBuilder initIndicator() {
        disableIndicator();
        indicator = new UltraViewPagerIndicator(getContext(), this);
        return indicator;
    }

    public IUltraIndicatorBuilder getIndicator() {
        return indicator;
    }

    public void disableIndicator() {
        if (indicator != null) {
            removeView(indicator);
            indicator = null;
        }
    }

    void attachIndicator(UltraViewPagerIndicator view) {
        removeView(view);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int gravity = view.gravity;
        int horizontal = gravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
        lp.addRule(horizontal == android.view.Gravity.LEFT ? ALIGN_PARENT_LEFT
                : horizontal == android.view.Gravity.RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        lp.addRule(vertical == android.view.Gravity.TOP ? ALIGN_PARENT_TOP
                : vertical == android.view.Gravity.CENTER_VERTICAL ? CENTER_VERTICAL : ALIGN_PARENT_BOTTOM);
        lp.setMargins(view.marginLeft, view.marginTop, view.marginRight, view.marginBottom);
        addView(view, lp);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollInterval > 0) {
            handler.removeCallbacks(autoScroll);
            handler.postDelayed(autoScroll, autoScrollInterval);
        }
    }
}
