// Stand-in for the CSJ ad SDK's splash ad: a placeholder ad (standin.ads.PlaceholderAd).
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import standin.ads.PlaceholderAd;

public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final Map<String, Object> extra = new HashMap<>();
    private final MediationManager mediationManager = new MediationManager();
    private SplashAdListener listener;

    CSJSplashAd(float price) {
        extra.put("price", price);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extra;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void win(Double price) {
    }

    public void loss(Double price, String reason, String winBidder) {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        mediationManager.ready = false;
        container.addView(PlaceholderAd.create(container.getContext(), StandinAdNative.NETWORK, "splash", new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onSplashAdClick(CSJSplashAd.this);
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onSplashAdClose(CSJSplashAd.this, 1);
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
