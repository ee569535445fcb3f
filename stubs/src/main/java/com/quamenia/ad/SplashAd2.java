// Stand-in for the AG (milavex) ad SDK's splash ad (kept under the app's renamed SDK name): a placeholder ad (standin.ads.PlaceholderAd).
package com.quamenia.ad;

import android.view.ViewGroup;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;

import standin.ads.PlaceholderAd;

public class SplashAd2 {

    private final SplashAdListener listener;
    private boolean ready;
    private double bidPrice;
    private boolean clicked;

    public SplashAd2(AdRequest request, SplashAdListener listener, int timeout) {
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAd.load(AdSdk4.NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                ready = true;
                bidPrice = price;
                listener.onAdLoadSuccess();
                listener.onAdCacheSuccess();
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onSplashAdLoadFail(new AdError(code, message));
            }
        });
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        ready = false;
        container.addView(PlaceholderAd.create(container.getContext(), AdSdk4.NETWORK, "splash", new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                listener.onSplashAdShow();
            }

            @Override
            public void onClick() {
                clicked = true;
                listener.onSplashAdClick();
            }

            @Override
            public void onClose() {
                listener.onSplashAdClose(clicked);
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
