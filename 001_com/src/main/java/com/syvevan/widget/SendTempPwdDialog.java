/*
 * Shows a temporary password in a dialog that outside touches do not close, with a placeholder
 * text when the password is empty. A non-empty password is handed to ShareDialog when the share
 * button is tapped.
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevan.R;

public class SendTempPwdDialog extends Dialog {
    @BindView(R.id.tv_password)
    public TextView mPassword;

    private Context context;

    private String password;

    public SendTempPwdDialog(@NonNull Context context, String password) {
        super(context, R.style.dialog_theme);
        this.context = context;
        this.password = password;
    }

    @OnClick(R.id.iv_close_dialog)
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_temppwd);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);

        // A null or empty password shows the 获取失败 (fetch failed) text instead.
        mPassword.setText(TextUtils.isEmpty(password) ? "获取失败" : password);
    }

    @OnClick(R.id.btn_share)
    public void sharePassword() {
        // Closes before opening the share sheet. isDoorLock is always true here, and nothing
        // is shared when the password is empty.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // This dialog is dismissed before the share sheet is shown, so only one of them is on
        // screen.
        dismiss();

        new ShareDialog(context, password, true).show();
    }
}
