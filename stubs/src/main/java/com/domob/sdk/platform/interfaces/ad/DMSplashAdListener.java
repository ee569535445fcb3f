// Stand-in for the DM (Domob) ad SDK's splash load listener.
package com.domob.sdk.platform.interfaces.ad;

public interface DMSplashAdListener {

    void onLoadSuccess(DMTemplateAd ad);

    void onLoadFail(int code, String msg);

    void onRenderSuccess(DMTemplateAd ad);

    void onRenderFail(int code, String msg);
}
