/*
 * Presents the feedback options screen with three rows. One opens FeedbackActivity, one offers the
 * feedback address through a mail app, and one opens the phone dialer with a service number.
 * onCreate must finish first, because it stores the activity reference and builds both dialogs
 * that the click paths use. When no mail app is found, the tip dialog shows the address and lets
 * the user copy it to the clipboard instead. Static accessors expose the private activity, the tip
 * dialog and the mail method to code that holds only the activity instance.
 */
package com.syvevan.mvp.mine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class SuggestionActivty extends BaseActivity {
    /**
     * Set to this in onCreate and read by the dialog builders and by getActivity.
     */
    private Activity activity;

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rl_submit_order)
    public RelativeLayout rl_submit_order;
    @BindView(R.id.rl_mail)
    public RelativeLayout rl_mail;
    @BindView(R.id.rl_service)
    public RelativeLayout rl_service;

    private TipDialog.DialogBuilder tipDialog;
    public ProgressDialog mProgressDialog;

    @OnClick(R.id.iv_title_back)
    public void onBack() {
        finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        // Must be assigned before buildTipDialog and initProgressDialog, which pass it to their
        // constructors; in the other order they would receive null.
        activity = this;

        buildTipDialog();
        initProgressDialog();
        // initViews dereferences the bound view fields, so those fields must already be bound when
        // it runs.
        initViews();
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(activity);
        // 点击框外为false
        mProgressDialog.setCanceledOnTouchOutside(false);
        // 点击返回键为true
        mProgressDialog.setCancelable(true);
        // 风格
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    private void buildTipDialog() {
        tipDialog = new TipDialog.DialogBuilder(activity).title("温馨提示").desc("请将您要反馈的内容发送至：feedback@support.example").confim("复制邮箱")
                .setConfimListenr(new TipDialog.DialogBuilder.ConfirmListener() {
                    @Override
                    public void confim(String txt) {
                        // Copies the address as plain text with no label, confirms with a toast
                        // and closes the dialog through hint().
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText(null, "feedback@support.example");
                        clipboard.setPrimaryClip(mClipData);
                        ToastUtils2.showMessage("复制成功");
                        tipDialog.hint();
                    }

                    @Override
                    public void cancle() {

                    }
                });
    }

    private void initViews() {
        tv_title.setText("建议反馈");
        rl_submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(SuggestionActivty.this), FeedbackActivity.class));
            }
        });
        rl_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail(SuggestionActivty.this);
            }
        });
        rl_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Uri uri = Uri.parse("tel:400-000-0000");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    private void sendFeedbackEmail() {
        Uri uri = Uri.parse("mailto:feedback@support.example");
        Intent testIntent = new Intent(Intent.ACTION_SENDTO, uri);
        // Finds every activity that can handle a mailto send; the result only serves to test
        // whether any mail app exists.
        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(testIntent, 0);

        List<String> packageNames = new ArrayList<>();
        List<android.content.Intent> intentList = new ArrayList<>();
        for (ResolveInfo info : resolveInfoList) {
            String packageName = info.activityInfo.packageName;
            // Skips packages already seen, because one app may expose several matching activities;
            // two matches from the same package give one entry.
            if (!packageNames.contains(packageName)) {
                packageNames.add(packageName);
                intentList.add(getPackageManager().getLaunchIntentForPackage(packageName));
            }
        }
        // With no mail app, the tip dialog is the fallback, so the user can still copy the
        // address.
        if (!intentList.isEmpty()) {
            // The chooser lists mail apps for a fresh mailto intent with the subject set and an
            // empty body.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "建议反馈");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");

            Intent chooserIntent = Intent.createChooser(emailIntent, "请选择邮件发送软件");
            if (chooserIntent != null)
                startActivity(chooserIntent);
            else
                tipDialog.show();
        } else
            tipDialog.show();
    }

    public static Activity getActivity(SuggestionActivty activty) {
        return activty.activity;
    }

    public static void sendEmail(SuggestionActivty activty) {
        activty.sendFeedbackEmail();
    }

    public static TipDialog.DialogBuilder getTipDialog(SuggestionActivty activty) {
        return activty.tipDialog;
    }

    /**
     * 显示对话框
     */
    public void showProgressDialog(String msg) {
        // mProgressDialog exists only after onCreate has run initProgressDialog.
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 隐藏对话框
     */
    public void dismissProgressDialog(){
        mProgressDialog.dismiss();
    }
}
