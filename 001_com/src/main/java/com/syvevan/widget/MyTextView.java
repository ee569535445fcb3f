/*
 * Draws its text with a horizontal two-color linear gradient spanning the view's full measured
 * width, centered using the text's measured bounds. Each onDraw rebuilds the gradient and sets it
 * on the view's own paint, so a size change is picked up on the next draw.
 */
package com.syvevan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {

    private LinearGradient gradient;
    private int measuredWidth = 0;
    private Paint paint;
    private Rect textBounds = new Rect();

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        measuredWidth = getMeasuredWidth();
        paint = getPaint();
        String text = getText().toString();
        // Bounds are measured fresh on each draw so centering follows the current text; in a
        // 100-pixel-wide view, 40-pixel-wide text starts at x = 50 - 20 = 30.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        gradient = new LinearGradient(0, 0, measuredWidth, 0, new int[]{0xFF6647FF, 0xFFBA68ED}, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // super.onDraw is not called, so only this string is drawn; integer division rounds both
        // center coordinates down.
        canvas.drawText(text, (getMeasuredWidth() / 2 - textBounds.width() / 2),
                (getMeasuredHeight() / 2 + textBounds.height() / 2), paint);
    }
}
