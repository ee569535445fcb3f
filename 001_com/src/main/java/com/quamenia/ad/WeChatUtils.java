/*
 * Wraps the WeChat Open SDK behind guards that check WeChat is enabled and an app id is set.
 * getAppId reads that id through the privacy manager from the held application context, and the
 * request methods use it to create an IWXAPI before sending a mini-program launch or an ad-canvas
 * request. Every method catches Throwable and returns false, null or "" instead of throwing, so a
 * missing SDK or misconfiguration shows up only as that value.
 */
package com.quamenia.ad;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;


public class WeChatUtils {
    // 检测 IWXAPI 类是否存在
    public static boolean isWxSdkAvailable() {
        // Catching Throwable also covers linkage errors such as NoClassDefFoundError, and those
        // give false.
        try {
            return ClassUtils.isClassExist("com.tencent.mm.opensdk.openapi.IWXAPI");
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Returns null when there is no context, when the configured id is empty, or when any
     * Throwable is raised.
     */
    public static String getAppId() {
        try {
            Context context = AppContextHolder.getInstance().getContext();
            if (context == null) {
                return null;
            }
            String wxAppId = PrivacyManager.getInstance(context).getOpenSDKAppId();
            if (TextUtils.isEmpty(wxAppId)) {
                return null;
            }
            return wxAppId;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * When WeChat is enabled, returns a fixed number as a decimal string; otherwise, or on error,
     * returns "" rather than null.
     */
    public static String getWxVersionCode() {
        try {
            if (AppHolder.getInstance().isWxEnabled()) {
                return String.valueOf(638067200);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Each check in turn, from enabled flag to context, app id and API object, returns null on
     * failure; otherwise returns the SDK's reported support API level as a decimal string.
     */
    public static String getWxSupportApiLevel() {
        try {
            if (!AppHolder.getInstance().isWxEnabled()) {
                return null;
            }
            Context context = AppContextHolder.getInstance().getContext();
            if (context == null) {
                return null;
            }
            String appId = getAppId();
            if (TextUtils.isEmpty(appId)) {
                return null;
            }
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId);
            if (wxApi == null) {
                return null;
            }
            return String.valueOf(wxApi.getWXAppSupportAPI());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    // 拉起微信小程序
    public static boolean launchMiniProgram(Context context, String username, String path, String extData) {
        // Both the mini-program user name and path are required; extData is optional and is set
        // only when it is non-empty.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            if (!AppHolder.getInstance().isWxEnabled()) {
                return false;
            }
            String appId = getAppId();
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = username;
            req.path = path;
            if (!TextUtils.isEmpty(extData)) {
                req.extData = extData;
            }
            // The result is whatever sendReq returns.
            return wxApi.sendReq(req);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Requires non-empty extInfo, WeChat enabled and an app id, then sends a business view request
     * whose type is the fixed "nativeOpenAdCanvas".
     */
    public static boolean openAdCanvas(Context context, String extInfo) {
        if (TextUtils.isEmpty(extInfo)) {
            return false;
        }
        try {
            if (!AppHolder.getInstance().isWxEnabled()) {
                return false;
            }
            String appId = getAppId();
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId);
            WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
            req.businessType = "nativeOpenAdCanvas";
            req.extInfo = extInfo;
            // The null check comes after the request is built, so a null API still returns false
            // before anything is sent.
            if (wxApi == null) {
                return false;
            }
            return wxApi.sendReq(req);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
