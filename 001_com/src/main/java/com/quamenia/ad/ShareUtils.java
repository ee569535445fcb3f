package com.quamenia.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Sharing a text by SMS, WeChat, QQ or any app that takes text.
 */
public class ShareUtils {

    public static void shareSms(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        start(context, intent);
    }

    public static void shareWechat(Context context, String text) {
        start(context, textIntent(text).setPackage("com.tencent.mm"));
    }

    public static void shareQQ(Context context, String text) {
        start(context, textIntent(text).setPackage("com.tencent.mobileqq"));
    }

    public static void shareMore(Context context, String text) {
        start(context, Intent.createChooser(textIntent(text), "分享到"));
    }

    private static Intent textIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils2.showMessage("未安装可分享的应用");
        }
    }
}
