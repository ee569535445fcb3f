/*
 * Sets up Umeng analytics and sharing. UMinit first initialises the common SDK with the app key.
 * It then registers app ids, secrets and FileProvider authorities for each share platform. Finally
 * it sets analytics options and signs in the current user when one is known.
 */
package com.quamenia.ad;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.syvevan.ZkApp;

public class UmengConfig {
    /**
     * weixin
     */
    public static final String WXAPP_ID = "YOUR_WX_APP_ID";
    public static final String WXAPP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String QQ_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_SECRET = "YOUR_QQ_APP_SECRET";

    public static final String WEIBO_ID = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_SECRET = "YOUR_WEIBO_APP_SECRET";

    public static final String UMPP_ID = "YOUR_UMENG_APP_KEY";

    public void UMinit(Context context) {
        // 初始化组件化基础库, 所有第三方服务都需要初始化此SDK
        UMConfigure.init(context, UMPP_ID, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // Gets the share API instance after the common SDK init above.
        UMShareAPI.get(context);
        // 配置需要分享的相关平台
        PlatformConfig.setWeixin(WXAPP_ID, WXAPP_SECRET);
        // 分享打开图片FileProvider
        PlatformConfig.setWXFileProvider("com.syvevan.fileprovider");


        PlatformConfig.setQQZone(QQ_ID, QQ_SECRET);
        PlatformConfig.setQQFileProvider("com.syvevan.fileprovider");

        PlatformConfig.setSinaWeibo(WEIBO_ID, WEIBO_SECRET, "http://sns.whalecloud.com");
        PlatformConfig.setSinaFileProvider("com.syvevan.fileprovider");
        PlatformConfig.setDing("YOUR_DING_APP_ID");
        PlatformConfig.setDingFileProvider("com.syvevan.fileprovider");
        // Turns off the analytics agent's own crash capture.
        MobclickAgent.setCatchUncaughtExceptions(false);
        // Profile sign-in runs only for a non-empty ZkApp.sUserId; otherwise no sign-in is made.
        if (!TextUtils.isEmpty(ZkApp.sUserId)) {
            MobclickAgent.onProfileSignIn(ZkApp.sUserId);
        }
        // Pages are collected automatically instead of through manual start and end calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }
}
