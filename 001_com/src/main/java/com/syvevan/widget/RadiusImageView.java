/*
 * Clips an AppCompatImageView to a rounded rectangle whose four corner radii come from XML
 * attributes. init reads a general radius and a value for each corner, and any corner left at 0
 * takes the general radius. onLayout caches the view's width and height. onDraw uses them to build
 * a path of straight edges joined by quadratic curves and clips the canvas to it before the image
 * is drawn. If the view is too small for the radii, no clip is applied and the image is drawn
 * square.
 */
package com.syvevan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.syvevan.R;

public class RadiusImageView extends AppCompatImageView {
    private int radius;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    private float width;
    private float height;
    private int defaultRadius = 0;

    public RadiusImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        init(context, attributeSet);
    }

    public RadiusImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet);
    }

    private void init(Context ctx, AttributeSet attributeSet) {
        TypedArray typedArray = ctx.obtainStyledAttributes(attributeSet, R.styleable.RoundCornerImageView);
        // Attribute indices within R.styleable.RoundCornerImageView
        radius = typedArray.getDimensionPixelOffset(5, defaultRadius);
        topLeftRadius = typedArray.getDimensionPixelOffset(4, defaultRadius);
        topRightRadius = typedArray.getDimensionPixelOffset(9, defaultRadius);
        bottomRightRadius = typedArray.getDimensionPixelOffset(7, defaultRadius);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(2, defaultRadius);
        // A corner set to 0 in XML looks the same as one left unset, so it also takes the general
        // radius; with radius 8 and topLeft 0, topLeft becomes 8.
        if (defaultRadius == topLeftRadius)
            topLeftRadius = radius;
        if (defaultRadius == topRightRadius)
            topRightRadius = radius;
        if (defaultRadius == bottomRightRadius)
            bottomRightRadius = radius;
        if (defaultRadius == bottomLeftRadius)
            bottomLeftRadius = radius;
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each side needs room for the larger radius at each end; topLeft 10, bottomLeft 4,
        // topRight 6 and bottomRight 6 give 10 + 6 = 16, so a width under 16 skips clipping.
        int topWidthRadius = Math.max(this.topLeftRadius,
                this.bottomLeftRadius)
                + Math.max(this.topRightRadius, this.bottomRightRadius);
        int heightRadius = Math.max(this.topLeftRadius,
                this.topRightRadius)
                + Math.max(this.bottomLeftRadius, this.bottomRightRadius);
        // Width may equal its sum, but height must be strictly greater than its sum.
        if (this.width >= topWidthRadius && this.height > heightRadius) {
            Path path = new Path();
            path.moveTo(this.topLeftRadius, 0);
            path.lineTo(this.width - this.topRightRadius, 0);
            // Each quadTo uses the corner point as its control point, so the corners are quadratic
            // curves rather than exact circular arcs.
            path.quadTo(this.width, 0, this.width, this.topRightRadius);
            path.lineTo(this.width, this.height - this.bottomRightRadius);
            path.quadTo(this.width, this.height, this.width - this.bottomRightRadius, this.height);
            path.lineTo(this.bottomLeftRadius, this.height);
            path.quadTo(0, this.height, 0, this.height - this.bottomLeftRadius);
            path.lineTo(0, this.topLeftRadius);
            path.quadTo(0, 0, this.topLeftRadius, 0);
            // Clipping before super.onDraw keeps the image inside the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first layout both values are 0, so the height check fails and onDraw does not
        // clip.
        this.width = getWidth();
        this.height = getHeight();
    }
}
