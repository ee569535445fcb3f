/*
 * Draws an animated scan dial: a worker thread started by startScan turns angle and raises percent
 * every 25 ms and requests redraws, while onDraw paints centered bitmaps with one of them rotated
 * by angle. In normal mode the dial shows percent as text; in gateway mode it shows a fixed icon
 * instead. After the last pass the thread clears scanning and posts StopScanEvent on the default
 * EventBus. angle, percent, scanning and scanThread are shared by the worker and UI threads.
 */
package com.syvevan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.syvevan.R;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.StopScanEvent;

public class ScanView extends View {

    private Context context;

    private Paint paint;
    private Bitmap circleGatewayBitmap, rotateGatewayBitmap, backBitmap, circleBitmap, iconBitmap;

    private boolean scanning = false;
    private boolean gatewayMode = false;

    private int angle;
    private int textSize = 20;
    private int percent = 0;
    private volatile Thread scanThread;

    // Runs at most 2400 steps of 25 ms, then stops and posts the end-of-scan event
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // Each pass adds 3 degrees, so a full turn takes 120 passes, 3 s at 25 ms, and percent
            // = i / 24 climbs from 0 to 100; i = 1200 gives 50.
            for(int i = 0; i <= 2400; i++) {
                if (!scanning || Thread.currentThread() != scanThread) {
                    break;
                }
                angle += 3;
                if (angle >= 360) {
                    angle = 0;
                }
                percent = i / 24;
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only the current thread reaching the last pass ends the scan and posts
                // StopScanEvent, so a loop replaced by a newer startScan stays silent.
                if (i == 2400 && Thread.currentThread() == scanThread) {
                    scanning = false;
                    EventBus.getDefault().post(new StopScanEvent());
                }
                postInvalidate();
            }
        }
    };

    public ScanView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public ScanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public ScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    /**
     * Rotates about the bitmap's own center: moving the center to the origin, rotating, then
     * moving it to (x + w/2, y + h/2) leaves the unrotated top-left at (x, y); a 200x200 bitmap at
     * (50, 50) spins around (150, 150).
     */
    private void drawRotated(Canvas canvas, Paint paint , Bitmap bitmap, float degrees, float x, float y) {
        Matrix m = new Matrix();
        int offsetX = bitmap.getWidth()/2;
        int offsetY = bitmap.getHeight()/2;
        m.postTranslate(-offsetX, -offsetY);
        m.postRotate(degrees);
        m.postTranslate(x+offsetX, y+offsetY);

        canvas.drawBitmap(bitmap, m, paint);
    }

    private void initPaints(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStyle(Paint.Style.FILL);
        // Converts 20 sp to pixels, for example 60 px at a scaled density of 3.
        paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        backBitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.bg_scan_circle_back);
        circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_scan_circle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scanning = false;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Gateway drawing needs the three bitmaps that setScanGateway(true) loads; it paints the
        // gateway background, the spinning ring and a fixed icon, all centered.
        if (gatewayMode) {
            int back_top = (getWidth() - circleGatewayBitmap.getWidth()) / 2;
            int back_left = (getHeight() - circleGatewayBitmap.getHeight()) / 2;
            canvas.drawBitmap(circleGatewayBitmap, back_top, back_left, paint);

            int circle_top = (getWidth() - rotateGatewayBitmap.getWidth()) / 2;
            int circle_left = (getHeight() - rotateGatewayBitmap.getHeight()) / 2;
            drawRotated(canvas, paint, rotateGatewayBitmap, angle, circle_top, circle_left);

            int icon_top = (getWidth() - iconBitmap.getWidth()) / 2;
            int icon_left = (getHeight() - iconBitmap.getHeight()) / 2;
            canvas.drawBitmap(iconBitmap, icon_top, icon_left, paint);

        } else {
            int back_top = (getWidth() - backBitmap.getWidth()) / 2;
            int back_left = (getHeight() - backBitmap.getHeight()) / 2;
            canvas.drawBitmap(backBitmap, back_top, back_left, paint);

            int circle_top = (getWidth() - circleBitmap.getWidth()) / 2;
            int circle_left = (getHeight() - circleBitmap.getHeight()) / 2;
            drawRotated(canvas, paint, circleBitmap, angle, circle_top, circle_left);

            Paint.FontMetrics fontMetrics=paint.getFontMetrics();
            float top=fontMetrics.ascent;
            float bottom=fontMetrics.descent;
            // Subtracting the negative ascent and the descent centers the text: height 400, ascent
            // -46 and descent 12 give baseline (400 - 12 + 46) / 2 = 217, so the glyphs span 171
            // to 229 around 200.
            canvas.drawText(percent + "%",getWidth()/2,(getHeight()-bottom-top)/2, paint);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    public void setScanGateway(boolean isTrue) {
        this.gatewayMode = isTrue;
        // Passing false only switches the mode; bitmaps loaded before stay referenced but unused.
        if (isTrue) {
            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_gateway);
            circleGatewayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_circle_gateway);
            rotateGatewayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_rotate_gateway);
        }
    }

    public void startScan() {
        if (!scanning) {
            // scanThread is assigned before start, so the new loop passes its identity check and
            // an older loop exits at its next check.
            Thread thread = new Thread(scanRunnable);
            scanThread = thread;
            scanning = true;
            thread.start();
        }
    }

    public void stopScan() {
        if (scanning) {
            scanning = false;
        }
    }

}
