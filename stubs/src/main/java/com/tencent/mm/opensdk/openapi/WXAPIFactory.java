// Stand-in for the WeChat open SDK's factory and WeChat on the phone: a sign-in request is answered as when the person
// agrees (WeChat starts the app's entry activity with a sign-in code it makes for its user on this phone, and the
// request's state); no other request is answered (no payment: the app's orders stay unpaid).
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.security.SecureRandom;

public final class WXAPIFactory {

    /** The package name of the WeChat app on the phone. */
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_CODE = "wechat.standin.auth_code";
    private static final String EXTRA_STATE = "wechat.standin.auth_state";
    private static final SecureRandom RANDOM = new SecureRandom();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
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
            if (!isWXAppInstalled()) {
                return false;
            }
            if (!(req instanceof SendAuth.Req)) {
                Log.i("WXAPI", "sendReq " + req.getClass().getName() + " for " + appId + ": no answer comes");
                return true;
            }
            // WeChat's user on this phone and its nickname, kept with WeChat's data; each agreed sign-in gets a new
            // code naming that user and carrying the nickname (which WeChat's server tells the app's backend).
            SharedPreferences wechat = context.getSharedPreferences(WECHAT_PACKAGE, Context.MODE_PRIVATE);
            String user = wechat.getString("user", null);
            if (user == null) {
                user = "wxuser" + randomHex(8);
                wechat.edit().putString("user", user).putString("nickname", "微信用户" + user.substring(user.length() - 4)).apply();
            }
            String code = user + "." + randomHex(8) + "." + wechat.getString("nickname", user);
            System.out.println("[wechat] " + user + " agrees to sign in to " + appId + " (" + ((SendAuth.Req) req).scope + "): code " + code);
            Intent answer = new Intent()
                    .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_CODE, code)
                    .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            new Handler(Looper.getMainLooper()).post(() -> context.startActivity(answer));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = intent.getStringExtra(EXTRA_CODE);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            handler.onResp(resp);
            return true;
        }
    }
}
