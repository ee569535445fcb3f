// Stand-in for BGAQRCode's QRCodeView: camera preview whose frames are decoded with zxing while spotting.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QRCodeView extends RelativeLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private final SurfaceView preview;
    private final View scanBox;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService decoder;
    private Camera camera;
    private Delegate delegate;
    private volatile boolean spotting;
    private volatile boolean decoding;
    private boolean surfaceReady;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBox = new View(context) {
            private final Paint paint = new Paint();

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setColor(Color.GREEN);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
            }
        };
        int box = (int) (200 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(box, box);
        lp.addRule(CENTER_IN_PARENT);
        scanBox.setVisibility(GONE);
        addView(scanBox, lp);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no camera");
            }
            if (surfaceReady) {
                camera.setPreviewDisplay(preview.getHolder());
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startSpot() {
        showScanRect();
        startCamera();
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void showScanRect() {
        scanBox.setVisibility(VISIBLE);
    }

    public void hiddenScanRect() {
        scanBox.setVisibility(GONE);
    }

    public void openFlashlight() {
        setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlash(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(mode);
            camera.setParameters(params);
        } catch (RuntimeException ignored) {
        }
    }

    public void onDestroy() {
        stopCamera();
        if (decoder != null) {
            decoder.shutdownNow();
            decoder = null;
        }
        delegate = null;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (!spotting || decoding || data == null || cam == null) {
            return;
        }
        final Camera.Size size;
        try {
            size = cam.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        if (size == null || size.width <= 0 || size.height <= 0 || data.length < size.width * size.height) {
            return;
        }
        decoding = true;
        if (decoder == null) {
            decoder = Executors.newSingleThreadExecutor();
        }
        final int width = size.width;
        final int height = size.height;
        decoder.execute(() -> {
            String result = cn.bingoogolapple.qrcode.zxing.QRCodeDecoder.decode(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
            decoding = false;
            if (result != null) {
                mainHandler.post(() -> {
                    if (spotting && delegate != null) {
                        spotting = false;
                        delegate.onScanQRCodeSuccess(result);
                    }
                });
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
