// Stand-in for XPopup's ConfirmPopupView: a centred popup with title, content, cancel and confirm buttons.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText = "取消";
    private CharSequence confirmText = "确定";
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private boolean hideCancel;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence text) {
        if (text != null) {
            cancelText = text;
        }
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence text) {
        if (text != null) {
            confirmText = text;
        }
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirm, OnCancelListener cancel) {
        confirmListener = confirm;
        cancelListener = cancel;
        return this;
    }

    public ConfirmPopupView hideCancelBtn(boolean hide) {
        hideCancel = hide;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    public ConfirmPopupView show() {
        if (implView == null) {
            implView = buildContent();
        }
        super.show();
        return this;
    }

    private View buildContent() {
        Context context = getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(dp(20), dp(20), dp(20), dp(8));
        if (title != null && title.length() > 0) {
            TextView t = new TextView(context);
            t.setText(title);
            t.setTextColor(Color.BLACK);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            t.setGravity(Gravity.CENTER);
            box.addView(t);
        }
        if (content != null) {
            TextView c = new TextView(context);
            c.setText(content);
            c.setTextColor(Color.DKGRAY);
            c.setPadding(0, dp(12), 0, dp(12));
            box.addView(c);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (!hideCancel) {
            Button cancel = new Button(context);
            cancel.setText(cancelText);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            });
            buttons.addView(cancel);
        }
        Button confirm = new Button(context);
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        });
        buttons.addView(confirm);
        box.addView(buttons);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 4 / 5, FrameLayout.LayoutParams.WRAP_CONTENT);
        box.setLayoutParams(lp);
        return box;
    }
}
