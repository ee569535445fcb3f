/*
 * Shows a consent dialog that the user must answer with a button. onCreate inflates the layout,
 * binds views through ButterKnife, and builds the message with two clickable spans that open
 * BrowserActivity with a title and url extra. Agreeing records agree_privacy as true through
 * SpUtils and, when the owner activity is a SplashActivity, calls its init; disagreeing finishes
 * that SplashActivity. Both buttons dismiss first, so the dialog is gone before the owner
 * continues or finishes.
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.syvevan.R;
import com.syvevan.ui.activity.BrowserActivity;
import com.syvevan.ui.activity.SplashActivity;
import com.quamenia.ad.SpUtils;

public class PrivacyClauseDialog extends Dialog {

    @BindView(R.id.tv_message)
    public AppCompatTextView mMessage;

    public PrivacyClauseDialog(@NonNull Context context) {
        super(context, R.style.dialog_theme);
    }


    @OnClick(R.id.btn_agree)
    public void agree() {
        dismiss();
        SpUtils.putBoolean("agree_privacy", true, "LeKai_overall_SP");
        // getOwnerActivity returns null unless an owner was set, in which case agreeing only
        // dismisses and saves the flag.
        if (getOwnerActivity() != null && getOwnerActivity() instanceof SplashActivity) {
            ((SplashActivity) getOwnerActivity()).init();
        }
    }

    @OnClick(R.id.btn_disagree)
    public void disagree() {
        dismiss();
        // With any other owner, disagreeing only dismisses and leaves stored state unchanged.
        if (getOwnerActivity() != null && getOwnerActivity() instanceof SplashActivity) {
            getOwnerActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_clause);
        // Back key and outside taps cannot close the dialog, leaving the two buttons as the way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Binding must follow setContentView, since the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);

        // SpanUtils applies each setClickSpan to the text appended just before it, so only the two
        // bracketed titles are clickable; create() writes the result into mMessage.
        SpanUtils.with(mMessage)
                .append("感谢您使用悦门！我们非常重视用户的隐私和个人信息保护，希望您仔细阅读" +
                        "《隐私政策》和《用户协议》，详细了解我们对信息的收集、使用方式，以便您更好地了解" +
                        "我们的服务并做出适当的选择。如果您同意《隐私政策》和《用户协议》，请点击“同意”" +
                        "并开始使用我们的产品及服务。若点击“不同意”，则相关服务不可使用。")
                .appendLine()
                .append("点击查看完整").append("《隐私政策》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The two spans differ only in the title and url extras passed here.
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://www.appvendor.example/solution/privacy_2026/");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The super call applies the default link styling first; the color and the
                // disabled underline then override it.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5797ff"));
                ds.setUnderlineText(false);
            }
        }).append("和").append("《用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://www.appvendor.example/solution/agreement/");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5797ff"));
                ds.setUnderlineText(false);
            }
        }).appendLine("。").create();
    }
}
