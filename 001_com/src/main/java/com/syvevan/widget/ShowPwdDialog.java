/*
 * Shows a password with its remaining use count and next available time, substituting placeholder
 * texts for empty values. A non-empty password is forwarded to ShareDialog along with the caller's
 * isDoorLock flag.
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

public class ShowPwdDialog extends Dialog {
    @BindView(R.id.tv_password_count)
    public TextView mPwdCount;          //剩余密钥次数
    @BindView(R.id.tv_password_time)
    public TextView mPwdTime;          //下次使用时间
    @BindView(R.id.tv_password)
    public TextView mPassword;        //密码

    private Context context;
    private String remainingCount;      //剩余可用次数
    private String nextAvailable;       //下次可用时间
    private String password;            //密码
    private boolean isDoorLock;

    public ShowPwdDialog(@NonNull Context context, int remainingCount, String nextAvailable, String password, boolean isDoorLock) {
        super(context, R.style.dialog_theme);
        this.context = context;
        // Stored as text because TextView.setText(int) would treat the number as a string resource
        // id.
        this.remainingCount = String.valueOf(remainingCount);
        this.nextAvailable = nextAvailable;
        this.password = password;
        this.isDoorLock = isDoorLock;
    }

    @OnClick(R.id.iv_close_dialog)
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_pwd);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);

        mPwdCount.setText(remainingCount);
        // An empty time shows 可立即获得 (available immediately); an empty password shows 获取失败 (fetch
        // failed).
        mPwdTime.setText(TextUtils.isEmpty(nextAvailable) ? "可立即获得" : nextAvailable);
        mPassword.setText(TextUtils.isEmpty(password) ? "获取失败" : password);
    }

    @OnClick(R.id.btn_share)
    public void sharePassword() {
        // Nothing is shared when the password is empty.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Dismissed before the share sheet appears, leaving only one dialog on screen.
        dismiss();

        new ShareDialog(context, password, isDoorLock).show();
    }
}
