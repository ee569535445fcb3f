// Stand-in for the WeChat open SDK's factory: requests are accepted and no answer ever comes back
// (no sign-in code, no payment: the app's orders stay unpaid).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {

    /** The package name of the WeChat app on the phone. */
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public int getWXAppSupportAPI() {
            return isWXAppInstalled() ? 1 : 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Handed over as far as the app can tell; WeChat never answers in this stand-in.
            Log.i("WXAPI", "sendReq " + req.getClass().getName() + " for " + appId + ": no answer comes");
            return true;
        }
    }
}
