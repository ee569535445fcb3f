/*
 * Shows a full-screen dialog with a QR code built from the string given to the constructor, and
 * closes it when the layout is tapped or one minute after it appears. onCreate inflates the
 * layout, binds views through ButterKnife, registers show and dismiss listeners, and renders the
 * bitmap at 192dp converted to pixels. The show listener sets the static isShowing flag and
 * schedules dismissRunnable on a main-looper handler. The dismiss listener clears the flag and
 * removes the pending callback, so closing by hand cancels the timer. show() calls super.show()
 * before changing the window attributes.
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.syvevan.R;

import java.util.HashMap;
import java.util.Map;

public class QRCodeDialog extends Dialog {

    @BindView(R.id.iv_qr_code)
    public ImageView mQrcodeView;

    private String qrcodeInfo;
    /**
     * Shared by every instance and written only by the show and dismiss listeners.
     */
    public static boolean isShowing = false;

    private Handler handler = new Handler(Looper.getMainLooper());
    // Closes the dialog automatically one minute after it is shown.
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public QRCodeDialog(@NonNull Context context, String qrcodeInfo) {
        super(context,  R.style.dialog_theme);
        this.qrcodeInfo = qrcodeInfo;
    }

    private void onDialogShow(DialogInterface dialogInterface) {
        isShowing = true;
        // 60 * 1000L is one minute in milliseconds; the long literal makes the product long
        // arithmetic.
        handler.postDelayed(dismissRunnable, 60 * 1000L);
    }

    private void onDialogDismiss(DialogInterface dialogInterface) {
        isShowing = false;
        handler.removeCallbacks(dismissRunnable);
    }

    private Bitmap createQrBitmap(String input, int size) {
        Map<EncodeHintType, Object> hashtable = new HashMap<>();
        hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        hashtable.put(EncodeHintType.MARGIN, 0);
        try {
            // MARGIN 0 leaves no quiet zone around the code, and error correction level L gives
            // the most data capacity for a given size.
            BitMatrix matrix = new MultiFormatWriter().encode(input, BarcodeFormat.QR_CODE, size, size, hashtable);
            int[] pixels = new int[size * size];
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    // BitMatrix.get takes (x, y), so j is the column and i the row; the row-major
                    // index for size 4, row 1, column 2 is 1 * 4 + 2 = 6.
                    if (matrix.get(j, i)) {
                        pixels[i * size + j] = 0xff000000;
                    } else {
                        pixels[i * size + j] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @OnClick(R.id.ll_qrcode_layout)
    public void clickDismiss() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qrcode_unlock);

        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);

        setOnShowListener(dialog -> onDialogShow(dialog));

        setOnDismissListener(dialog -> onDialogDismiss(dialog));

        // The listeners are registered before the bitmap is rendered; sizing the matrix in pixels
        // from 192dp keeps the code the same physical size on every screen density.
        Bitmap bitmap = createQrBitmap(qrcodeInfo, ConvertUtils.dp2px(192));
        mQrcodeView.setImageBitmap(bitmap);
    }

    @Override
    public void show() {
        super.show();

        // The window attributes are changed after super.show(); zero decor padding plus
        // MATCH_PARENT width and height make the dialog fill the screen, anchored at the bottom.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.gravity = Gravity.BOTTOM;

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(layoutParams);
    }
}
