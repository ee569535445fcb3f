// Stand-in for the DM (Domob) ad SDK's template (banner) load listener.
package com.domob.sdk.platform.interfaces.ad;

public interface DMLoadTemplateAdListener {

    void onSuccess(DMTemplateAd ad);

    void onFailed(int code, String msg);
}
