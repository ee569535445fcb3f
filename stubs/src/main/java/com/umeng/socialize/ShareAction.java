// Stand-in for the Umeng share SDK's share request: the content goes to the platform's app on the phone (WeChat or QQ,
// whose stand-ins take it as when the person completes the share, printing what they were given: platform, kind of
// media, size); a platform whose app is not installed ends in onError. Listeners are told on the main thread, after onStart.
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {

    private final Activity activity;
    private BaseMediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** The package of the app that a share to the platform goes to. */
    private static String appOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            default:
                return "com.sina.weibo";
        }
    }

    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        final BaseMediaObject m = media;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onStart(p);
            String app = appOf(p);
            try {
                activity.getPackageManager().getPackageInfo(app, 0);
            } catch (PackageManager.NameNotFoundException e) {
                if (l != null) l.onError(p, new IllegalStateException(app + " is not installed"));
                return;
            }
            System.out.println("[" + app + "] shared to " + p + ": " + m);
            if (l != null) l.onResult(p);
        });
    }
}
