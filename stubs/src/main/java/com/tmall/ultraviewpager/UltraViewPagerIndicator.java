// Stand-in for UltraViewPager's indicator: draws one dot (or icon) per page and marks the current one.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class UltraViewPagerIndicator extends View implements IUltraIndicatorBuilder {
    private final UltraViewPager pager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int focusColor = Color.WHITE;
    private int normalColor = Color.GRAY;
    private Bitmap focusIcon;
    private Bitmap normalIcon;
    private UltraViewPager.Orientation orientation = UltraViewPager.Orientation.HORIZONTAL;
    private int radius;
    private int indicatorPadding;
    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;
    int gravity;

    UltraViewPagerIndicator(Context context, UltraViewPager pager) {
        super(context);
        this.pager = pager;
        radius = (int) (3 * context.getResources().getDisplayMetrics().density);
        indicatorPadding = radius * 2;
    }

    @Override
    public IUltraIndicatorBuilder setFocusColor(int focusColor) {
        this.focusColor = focusColor;
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setFocusIcon(Bitmap bitmap) {
        focusIcon = bitmap;
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setNormalIcon(Bitmap bitmap) {
        normalIcon = bitmap;
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setOrientation(UltraViewPager.Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setIndicatorPadding(int indicatorPadding) {
        this.indicatorPadding = indicatorPadding;
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public void build() {
        pager.attachIndicator(this);
    }

    private int itemWidth() {
        return focusIcon != null ? Math.max(focusIcon.getWidth(), normalIcon == null ? 0 : normalIcon.getWidth()) : radius * 2;
    }

    private int itemHeight() {
        return focusIcon != null ? Math.max(focusIcon.getHeight(), normalIcon == null ? 0 : normalIcon.getHeight()) : radius * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pager.getPageCount();
        int along = count * itemWidth() + Math.max(0, count - 1) * indicatorPadding;
        if (orientation == UltraViewPager.Orientation.HORIZONTAL) {
            setMeasuredDimension(along, itemHeight());
        } else {
            setMeasuredDimension(itemWidth(), count * itemHeight() + Math.max(0, count - 1) * indicatorPadding);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pager.getPageCount();
        int current = pager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            boolean focus = i == current;
            float x = orientation == UltraViewPager.Orientation.HORIZONTAL ? i * (itemWidth() + indicatorPadding) : 0;
            float y = orientation == UltraViewPager.Orientation.HORIZONTAL ? 0 : i * (itemHeight() + indicatorPadding);
            Bitmap icon = focus ? focusIcon : normalIcon;
            if (icon != null) {
                canvas.drawBitmap(icon, x, y, paint);
            } else {
                paint.setColor(focus ? focusColor : normalColor);
                canvas.drawCircle(x + radius, y + radius, radius, paint);
            }
        }
    }
}
