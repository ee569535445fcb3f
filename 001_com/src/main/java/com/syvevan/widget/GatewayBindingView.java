/*
 * Shows a binding animation: a gateway icon and a lock icon in the two halves, a scan
 * LevelListDrawable between them and status text below. The view is its own Runnable and reposts
 * itself on its message queue. Each run moves the drawable level back and forth between 1 and 5,
 * redraws and schedules the next frame after 200 ms. startBinding sets the text and starts the
 * loop. finishBinding and stopBinding cancel pending frames, change the text and redraw, and
 * detaching from the window also cancels frames.
 */
package com.syvevan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.syvevan.R;

/**
 * 网关绑定动态视图
 */
public class GatewayBindingView extends View implements Runnable {
    private static final long FRAME_DELAY = 200L;

    private Paint paint;

    private Bitmap gatewayIcon;
    private Bitmap lockIcon;

    private LevelListDrawable scanDrawable;

    /**
     * Starts at 1 and is applied to the drawable in initViews; ascending tells run which direction
     * to step.
     */
    private int level = 1;
    private boolean ascending = true;

    private String statusText = "";

    public GatewayBindingView(Context context) {
        super(context);
        // Must be assigned before initViews, which reads context to compute the text size.
        this.context = context;
        initViews();
    }

    public GatewayBindingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public GatewayBindingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private Context context;

    private int dpToPx(final float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // The added 0.5 rounds to nearest: at density 2.0, 24dp gives 48.5, which truncates to 48.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initViews() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics())
        );
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        gatewayIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_gateway_binding);
        lockIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_lock_binding);
        // The cast requires the resource to be a level-list drawable; any other drawable type
        // throws ClassCastException here.
        scanDrawable = (LevelListDrawable) getResources().getDrawable(R.drawable.scan_gateway_binding);
        scanDrawable.setLevel(level);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the self-reposting chain so frames stop once the view leaves the window.
        removeCallbacks(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The gateway icon is centred horizontally in the left half and vertically, then raised
        // 24dp.
        int top = (getHeight() - gatewayIcon.getHeight()) / 2 - dpToPx(24);
        int left = (getWidth() / 2 - gatewayIcon.getWidth()) / 2;

        canvas.drawBitmap(gatewayIcon, left, top, paint);
        // The lock's x mirrors the gateway's, placing it in the right half at the same height.
        canvas.drawBitmap(lockIcon, getWidth() - left - lockIcon.getWidth(), top, paint);
        // The 132 by 54 sizes are raw pixels, centred and raised 24dp like the icons; with width
        // 400 the horizontal bounds are 134 to 266.
        scanDrawable.setBounds((getWidth() - 132) / 2, (getHeight() - 54) / 2 - dpToPx(24), (getWidth() + 132) / 2, (getHeight() + 54) / 2 - dpToPx(24));
        scanDrawable.draw(canvas);

        // The text is centred horizontally with its baseline 36dp above the bottom edge.
        canvas.drawText(statusText, getWidth() / 2, getHeight() - dpToPx(36), paint);
        super.onDraw(canvas);
    }

    @Override
    public void run() {
        // Starting from level 1 ascending, the sequence is 2, 3, 4, 5 (direction flips), then 4,
        // 3, 2, 1 (flips again), so the level cycles within 1..5.
        if (ascending) {
            if (++level > 4) {
                ascending = false;
            }
        } else {
            if (--level < 2) {
                ascending = true;
            }
        }
        scanDrawable.setLevel(level);
        this.postInvalidate();
        // Reposting itself is what keeps the animation going until removeCallbacks cancels it.
        this.postDelayed(this, FRAME_DELAY);
    }

    public void startBinding() {
        statusText = "正在绑定，请稍候...";
        // post runs the first frame on the UI thread, where all later frames also run.
        post(this);
    }

    public void finishBinding() {
        removeCallbacks(this);
        statusText = "绑定已完成";
        postInvalidate();
    }

    public void stopBinding() {
        removeCallbacks(this);
        statusText = "绑定已停止";
        postInvalidate();
    }

}
