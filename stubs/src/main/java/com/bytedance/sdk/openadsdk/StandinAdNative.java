// Stand-in for the CSJ ad SDK's loader: asks standin.ads.PlaceholderAd for a fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;

import standin.ads.PlaceholderAd;

class StandinAdNative implements TTAdNative {

    static final String NETWORK = "CSJ";
    private final Context context;

    StandinAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                CSJSplashAd ad = new CSJSplashAd(price);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onSplashLoadFail(new CSJAdError(code, message));
            }
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, price)));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
