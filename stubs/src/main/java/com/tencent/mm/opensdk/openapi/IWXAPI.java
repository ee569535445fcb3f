// Stand-in for the WeChat open SDK's API handle (sign-in, pay and mini programs are services that are not rebuilt).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent that started the app's entry activity; false if it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
