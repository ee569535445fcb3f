/*
 * Builds and shows a themed loading dialog with a frame-animated spinner and an optional message,
 * placed near the bottom of the window over a light dim. getDialog sets the layout, starts the
 * animation and shows the dialog before returning it; setMessage later changes the text in that
 * same layout.
 */
package com.quamenia.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvevan.R;

/**
 * 加载对话框
 *
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog getDialog(Context context, CharSequence message, boolean cancelable,
                                          DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.custom_progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.loading_progress);
        // A null or empty message hides the text view instead of leaving a blank line.
        if (message == null || message.length() == 0) {
            dialog.findViewById(com.quamenia.R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(com.quamenia.R.id.message);
            txt.setText(message);
        }
        // 开始帧动画
        ImageView spinner = (ImageView) dialog.findViewById(R.id.spinnerImageView);
        // The spinner's background in the layout must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable spinnerDrawable = (AnimationDrawable) spinner.getBackground();
        spinnerDrawable.start();
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // With gravity BOTTOM, y lifts the window 200 pixels above the bottom edge; dimAmount 0.2
        // only lightly darkens the content behind.
        lp.y = 200;
        lp.dimAmount = 0.2f;

        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }

    public void setMessage(CharSequence message) {
        // Null or empty text is ignored and the old message stays; otherwise the view hidden by
        // getDialog is shown again. The layout set by getDialog must already be in place.
        if (message != null && message.length() > 0) {
            findViewById(com.quamenia.R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(com.quamenia.R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }
}
