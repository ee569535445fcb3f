/*
 * Draws a checking animation with three icons along the top and two groups of three dots, where
 * exactly one dot at a time uses point100Icon instead of point50Icon. startCheck launches a
 * background thread that advances step through 0 to 5 every 200 ms and requests a redraw with
 * postInvalidate. onDraw reads step to choose the highlighted dot. stopCheck only clears the
 * checking flag, so the thread leaves its loop after finishing its current cycle. Each constructor
 * calls initViews, so the bitmaps are decoded before any measure or draw pass dereferences them.
 */
package com.syvevan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.syvevan.R;

/**
 * 检测动画控件
 */
public class CheckView extends View {
    // 是否正在检测
    private volatile boolean checking = false;

    // 当前负责动画的线程
    private volatile Thread animationThread;

    /**
     * Written by the animation thread and read by onDraw; it stays in 0..5, where 0 to 2 select
     * the left group and 3 to 5 the right group.
     */
    private int step = 0;

    private Paint paint;

    private Bitmap bluetoothIcon;
    private Bitmap phoneIcon;
    private Bitmap gpsIcon;

    private Bitmap point50Icon;
    private Bitmap point100Icon;

    /**
     * True from startCheck until stopCheck, even if the animation thread has not yet exited.
     */
    public boolean isChecking() {
        return checking;
    }

    public CheckView(Context context) {
        super(context);
        initViews();
    }

    public CheckView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CheckView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        // Decoded once here; onMeasure and onDraw use these bitmaps without null checks.
        bluetoothIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_detection_bluetooth);
        phoneIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_detection_phone);
        gpsIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_detection_gps);

        point50Icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_detection_point50);
        point100Icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_detection_point100);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // left puts the left group's middle dot at a quarter of the width, and the local step is
        // the dot spacing (dot width plus 2dp). With width 400, a 10px dot and density 2, left is
        // 95 and the spacing is 14, so the left group sits at x 81, 95 and 109.
        int top = (getHeight() - point50Icon.getHeight()) / 2;
        int left = (getWidth() / 4) - point50Icon.getWidth() / 2;
        int step = point50Icon.getWidth() + SizeUtils.dp2px(2);
        // Bluetooth is anchored at the left edge, phone centred and GPS at the right edge, all at
        // y 0.
        canvas.drawBitmap(bluetoothIcon, 0, 0, paint);
        canvas.drawBitmap(phoneIcon, (getWidth() - phoneIcon.getWidth()) / 2, 0, paint);
        canvas.drawBitmap(gpsIcon, getWidth() - gpsIcon.getWidth(), 0, paint);

        if (this.step == 0) {
            canvas.drawBitmap(point100Icon, left - step, top, paint);
        } else {
            canvas.drawBitmap(point50Icon, left - step, top, paint);
        }
        if (this.step == 1) {
            canvas.drawBitmap(point100Icon, left, top, paint);
        } else {
            canvas.drawBitmap(point50Icon, left, top, paint);
        }
        if (this.step == 2) {
            canvas.drawBitmap(point100Icon, left + step, top, paint);
        } else {
            canvas.drawBitmap(point50Icon, left + step, top, paint);
        }

        // The right group is positioned from 3 * left; with the numbers above that is 285, giving
        // dots at 271, 285 and 299.
        if (this.step == 3) {
            canvas.drawBitmap(point100Icon, 3 * left - step, top, paint);
        } else {
            canvas.drawBitmap(point50Icon, 3 * left - step, top, paint);
        }
        if (this.step == 4) {
            canvas.drawBitmap(point100Icon, 3 * left, top, paint);
        } else {
            canvas.drawBitmap(point50Icon, 3 * left, top, paint);
        }
        if (this.step == 5) {
            canvas.drawBitmap(point100Icon, 3 * left + step, top, paint);
        } else {
            canvas.drawBitmap(point50Icon, 3 * left + step, top, paint);
        }
        super.onDraw(canvas);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Any mode other than EXACTLY, including AT_MOST, gets the content width: three icons plus
        // six dot widths plus 96dp.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = bluetoothIcon.getWidth() + phoneIcon.getWidth() + gpsIcon.getWidth() + point50Icon.getWidth() * 6 + SizeUtils.dp2px(96);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // The phone icon's height sets the view height, and the dots are centred vertically
            // within it.
            height = phoneIcon.getHeight();
        }
        setMeasuredDimension(width, height);
    }


    /**
     * The loop ends when checking is false or when animationThread no longer names this thread. If
     * the view is stopped and restarted within one sleep, the old thread exits at its next check
     * instead of running alongside the new one.
     */
    private Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            while (checking && Thread.currentThread() == animationThread) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Wraps 5 back to 0, so the highlight runs across all six dots and restarts.
                step++;
                if (step > 5) {
                    step = 0;
                }
                // postInvalidate is used because this runs off the UI thread.
                postInvalidate();
            }
        }
    };

    public void startCheck() {
        // The guard prevents a second thread while one is marked as running.
        if (!checking) {
            checking = true;
            // animationThread is assigned before start, so the new thread passes its identity
            // check on the first test.
            animationThread = new Thread(animationTask);
            animationThread.start();
        }
    }

    public void stopCheck() {
        if (checking) {
            // This returns without waiting for the thread, which may advance step and redraw once
            // more.
            checking = false;
        }
    }

}
