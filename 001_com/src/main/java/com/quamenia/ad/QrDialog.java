/*
 * Shows a dialog holding a QR image and start and end time texts, normally built through its
 * nested Builder. The views are inflated and looked up as soon as the dialog is constructed, so
 * setQRData can fill them before the dialog is shown. onCreate later attaches that already-built
 * view and styles the window. Builder.show makes the window background transparent, shows the
 * dialog and then raises screen brightness to 255. Each construction also records a tracking event
 * through EventTracker.
 */
package com.quamenia.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.syvevan.R;

public class QrDialog extends AlertDialog {

    public QrDialog(Activity context) {
        super(context);
        initViews(context);
    }

    public QrDialog(Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    /**
     * Static entry point that Builder.show uses to reach the private brightness setter.
     */
    public static void applyBrightness(QrDialog dialog, int brightness) {
        dialog.setScreenBrightness(brightness);
    }
    private ConstraintLayout rootLayout;
    private TextView startTimeView;
    private ImageView qrImage;
    private TextView endTimeView;
    private View contentView;
    private Activity activity;

    /**
     * Runs from both constructors, before onCreate, so the view fields exist for setQRData even
     * while the dialog is not yet shown.
     */
    private void initViews(Activity context) {
        activity = context;
        contentView = View.inflate(activity, R.layout.qr_dialog_utils, null);
        rootLayout = contentView.findViewById(R.id.alert_layout);
        qrImage = contentView.findViewById(R.id.image_qr);
        startTimeView = contentView.findViewById(R.id.tv_time_start);
        endTimeView = contentView.findViewById(R.id.tv_time_end);
        EventTracker.getInstance().burialPoint(activity, "app_getQR_zhixing");
    }

    // Maps a 0..255 brightness value onto the window's 0..1 screen brightness
    private void setScreenBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Worked example: 255 gives 1.0f, which is full brightness, and 128 gives about 0.50f.
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        drawable.setCornerRadius(12);
        drawable.setColor(Color.WHITE);
        // Below API 16 this step is skipped, and the layout keeps its own background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootLayout.setBackground(drawable);
        }
        // Clearing both flags lets the dialog window take focus and work with the input method,
        // and the next line asks for the soft keyboard to be visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
    }

    /**
     * An empty or null time keeps the text already in its view, and a null bitmap leaves the image
     * untouched, so callers can update one field at a time.
     */
    public void setQRData(String startTime, String endTime, Bitmap bitmap) {
        if (!TextUtils.isEmpty(startTime)) {
            startTimeView.setText(startTime);
        }

        if (!TextUtils.isEmpty(endTime)) {
            endTimeView.setText(endTime);
        }

        if (bitmap != null) {
            Glide.with(activity)
                    .load(bitmap)
                    .skipMemoryCache(false)
                    .into(qrImage);
        }
    }

    public static class Builder {
        private QrDialog dialog;
        private Activity context;

        /**
         * The default dialog uses the CustomDialog theme.
         */
        public Builder(Activity context) {
            this.context = context;
            dialog = new QrDialog(context, R.style.CustomDialog);
        }

        /**
         * Replaces the themed dialog with an unthemed one, and anything already applied to the old
         * dialog is lost, so call this before the other builder methods. Constructing the new
         * dialog records a second tracking event.
         */
        public Builder AlertBg() {
            dialog = null;
            dialog = new QrDialog(context);
            return this;
        }

        /**
         * Stops a touch outside the dialog from cancelling it.
         */
        public Builder canceled() {
            dialog.setCanceled(false);
            return this;
        }

        public QrDialog create() {
            return dialog;
        }

        public void hint() {
            dialog.dismiss();
        }

        public Builder setQRData(String startTime,
                                 String endTime,
                                 Bitmap bitmap) {
            dialog.setQRData(startTime, endTime, bitmap);
            return this;
        }

        public void show() {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.show();
            // Brightness is applied only after show has been called.
            applyBrightness(dialog, 255);
        }
    }
}
