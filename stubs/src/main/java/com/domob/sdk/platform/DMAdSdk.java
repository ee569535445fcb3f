// Stand-in for the DM (Domob) ad SDK's entry point: loads give placeholder ads (standin.ads.PlaceholderAd).
package com.domob.sdk.platform;

import android.content.Context;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.common.config.DMConfig;
import com.domob.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.domob.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;

import standin.ads.PlaceholderAd;

public class DMAdSdk {

    private static final String NETWORK = "DM";
    private static final DMAdSdk INSTANCE = new DMAdSdk();

    public static DMAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DMConfig config) {
    }

    public void loadSplashAdTemplate(Context context, DMAdConfig config, DMSplashAdListener listener) {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                listener.onLoadSuccess(new DMTemplateAd(context, price, listener));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onLoadFail(code, message);
            }
        });
    }

    public void loadBannerAdTemplate(Context context, DMAdConfig config, DMLoadTemplateAdListener listener) {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                listener.onSuccess(new DMTemplateAd(context, price, null));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onFailed(code, message);
            }
        });
    }
}
