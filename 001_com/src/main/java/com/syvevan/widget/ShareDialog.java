/*
 * Bottom-anchored share sheet that turns a password into a one-time, same-day door message and
 * passes it to ShareUtils for SMS, QQ, WeChat or a general share. Each channel handler dismisses
 * first and builds the same text. isDoorLock decides whether the text tells the user to confirm
 * with "#".
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevan.R;
import com.quamenia.ad.ShareUtils;

public class ShareDialog extends Dialog {

    private Context context;
    private String password;
    private boolean isDoorLock;

    public ShareDialog(@NonNull Context context, String password, boolean isDoorLock) {
        super(context, R.style.dialog_theme);
        this.context = context;
        this.password = password;
        this.isDoorLock = isDoorLock;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        ButterKnife.bind(this);
        // Window changes come after setContentView so they apply to the inflated content; the
        // width is the full screen width in pixels and the height wraps the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_animation);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = context.getResources().getDisplayMetrics().widthPixels;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }
    
    @OnClick(R.id.tv_share_message)
    public void shareMessage() {
        dismiss();
        // With isDoorLock true and password 1234, the message reads 开门密码：1234+“#”确认，只能使用一次，当天有效.
        // Without isDoorLock, the "+#" confirmation part is replaced by a comma.
        String msg = isDoorLock
                ? "开门密码：" + password + "+“#”确认，只能使用一次，当天有效"
                : "开门密码：" + password + "，只能使用一次，当天有效";
        ShareUtils.shareSms(context, msg);
    }

    @OnClick(R.id.tv_share_more)
    public void shareMore() {
        dismiss();
        // Same text as shareMessage; only the ShareUtils channel differs.
        String msg = isDoorLock
                ? "开门密码：" + password + "+“#”确认，只能使用一次，当天有效"
                : "开门密码：" + password + "，只能使用一次，当天有效";
        ShareUtils.shareMore(context, msg);
    }

    @OnClick(R.id.tv_share_qq)
    public void shareQQ() {
        dismiss();
        String msg = isDoorLock
                ? "开门密码：" + password + "+“#”确认，只能使用一次，当天有效"
                : "开门密码：" + password + "，只能使用一次，当天有效";
        ShareUtils.shareQQ(context, msg);
    }

    @OnClick(R.id.tv_share_wechat)
    public void shareWechat() {
        dismiss();
        String msg = isDoorLock
                ? "开门密码：" + password + "+“#”确认，只能使用一次，当天有效"
                : "开门密码：" + password + "，只能使用一次，当天有效";
        ShareUtils.shareWechat(context, msg);
    }
}
