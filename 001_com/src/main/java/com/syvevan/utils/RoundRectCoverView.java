/*
 * Draws a translucent cover over its whole area with one transparent rounded-rectangle hole cut
 * into it. The hole's geometry comes from attributes read at construction and is rebuilt into
 * coverPath whenever the size changes. onDraw then fills an offscreen layer with the cover color
 * and clears the hole inside it.
 */
package com.syvevan.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.syvevan.R;

public class RoundRectCoverView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode = 1;

    private float offsetX = 50;
    private float offsetBottom = 50;
    private float offsetTop = 40;
    private float cornerRadius = 10;

    private int coverColor = Color.parseColor("#99000000");

    /** runtime variables */
    private final RectF coverRect = new RectF();
    private final Path coverPath = new Path();

    public RoundRectCoverView(Context context) {
        super(context);
    }

    public RoundRectCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RoundRectCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Drawing into a saved layer confines the SRC clear to that layer, so the hole becomes
     * see-through before the layer is composited back onto the canvas.
     */
    private void drawCover(Canvas canvas) {
        int saveCount = canvas.saveLayer(coverRect, paint);
        canvas.drawColor(coverColor);
        canvas.clipPath(coverPath);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        canvas.restoreToCount(saveCount);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        // Only the attribute constructors switch to a software layer and read attributes; the
        // one-argument constructor keeps the field defaults and the default layer type.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.RoundRectCoverView);

        // indices into R.styleable.RoundRectCoverView
        mode = ta.getInteger(3, 1);
        offsetX = ta.getDimension(4, 50);
        offsetBottom = ta.getDimension(2, 50);
        offsetTop = ta.getDimension(5, 40);
        cornerRadius = ta.getDimension(0, 10);
        coverColor = ta.getColor(1, Color.parseColor("#99000000"));

        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawCover(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        coverRect.set(0, 0, w, h);
        // With mode 1 and w 400, left is 200 minus 50, which is 150, and right reduces to left
        // plus offsetX, which is 200; other modes start the hole at the centre. w / 2 is integer
        // division, so odd widths round down.
        float left = mode == 1 ? (w / 2 - offsetX) : (w / 2);
        float right = w - (w - left - offsetX);
        // drop the hole from a previous size before adding the new one
        coverPath.reset();
        // The bottom reduces to offsetTop plus offsetBottom, for example 40 + 50 = 90 with the
        // defaults, so it does not depend on h.
        coverPath.addRoundRect(left, offsetTop, right, h - (h - offsetTop - offsetBottom), cornerRadius, cornerRadius, Path.Direction.CW);
    }
}
