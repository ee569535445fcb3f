/*
 * Animates a scan indicator: a background image stays centered while a finger image first grows
 * into view from a thin strip and then slides downward, in a loop. startScan starts a worker
 * thread that lowers progress every 40 ms and calls postInvalidate, and onDraw reads progress on
 * the UI thread to pick a cut slice or a shifted full image. scanning and scanThread are shared by
 * both threads; clearing scanning through stopScan or detaching ends the loop.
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

import com.syvevan.R;

public class ScanNearbyView extends View {

    private Context context;

    private Paint paint;
    private Bitmap scanBitmap;
    private Bitmap fingerBitmap;

    /**
     * Above 0, progress selects the growing slice; at or below 0, it selects the sliding full
     * image.
     */
    private float progress = 1.0f;
    private volatile boolean scanning = false;
    private volatile Thread scanThread;

    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // The identity check lets a loop from an earlier startScan quit after its current pass
            // once a newer thread has replaced scanThread.
            while (scanning && scanThread == Thread.currentThread()) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Steps of 0.04 every 40 ms take about 50 passes, roughly two seconds, to go from
                // 1 down past -1 and wrap back to 1.
                progress -= 0.04f;
                if (progress < -1) {
                    progress = 1;
                }
                postInvalidate();
            }
        }
    };

    public ScanNearbyView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public ScanNearbyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public ScanNearbyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        scanBitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.image_scanning);
        fingerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_scanning_finger);
    }

    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scanning = false;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Centers the background: a 400x300 view with a 200x200 bitmap draws it at x 100, y 50.
        int back_top = (getWidth() - scanBitmap.getWidth()) / 2;
        int back_left = (getHeight() - scanBitmap.getHeight()) / 2;
        canvas.drawBitmap(scanBitmap, back_top, back_left, paint);

        if (fingerBitmap != null && !fingerBitmap.isRecycled()) {
            int finger_width = fingerBitmap.getWidth();
            int finger_height = fingerBitmap.getHeight();

            if (progress > 0) {
                // Draw only the lower part of the finger image, growing as progress falls
                int top = (getWidth() - finger_width) / 2;
                int left = getHeight() / 2 - finger_height;
                // The +2 keeps the slice at least 2 rows tall at progress 1.0, because
                // createBitmap rejects a height of 0, and min caps it at the image height; height
                // 100 and progress 0.6 give 40 + 2 = 42 rows, taken from row 58 to the bottom.
                int progress_height = Math.min((int) (finger_height * (1 - progress)) + 2, finger_height);

                Bitmap cut = Bitmap.createBitmap(fingerBitmap, 0, finger_height - progress_height,
                        finger_width, progress_height, null, false);
                canvas.drawBitmap(cut, top, left, paint);
            } else {
                int top = (getWidth() - finger_width) / 2;
                // Negative progress pushes the image down: height 100 and progress -0.5 put the
                // top at center - 100 + 50, and at -1 the top reaches the vertical center.
                int left = getHeight() / 2 - finger_height - (int) (finger_height * progress);
                canvas.drawBitmap(fingerBitmap, top, left, paint);
            }
            super.onDraw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width, height; //实际使用的 宽高
        // In AT_MOST and UNSPECIFIED modes the view takes the background bitmap's size, whatever
        // the spec size is.
        if (wSpecMode == MeasureSpec.EXACTLY) {
            width = wSpecSize;
        } else {
            width = scanBitmap.getWidth();
        }

        if (hSpecMode == MeasureSpec.EXACTLY) {
            height = hSpecSize;
        } else {
            height = scanBitmap.getHeight();
        }

        setMeasuredDimension(width, height);
    }

    public void startScan() {
        if (!scanning) {
            scanning = true;
            Thread thread = new Thread(scanRunnable);
            scanThread = thread;
            thread.start();
        }
    }

    public void stopScan() {
        if (scanning) {
            // Only the flag is cleared; the worker finishes its sleep and may post one more redraw
            // before its check ends the loop.
            scanning = false;
        }
    }

}
