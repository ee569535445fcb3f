// Stand-in for the BZ ad SDK's splash ad (kept under the app's renamed SDK name): a placeholder ad (standin.ads.PlaceholderAd).
package com.quamenia.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.ads.PlaceholderAd;

public class SplashAd3 {

    private final Context context;
    private final AdEventListener2 listener;
    private float ecpm;

    public SplashAd3(Context context, View skipView, String posId, AdEventListener2 listener, long timeout) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        PlaceholderAd.load(AdSdk2.NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                ecpm = price;
                listener.onAdLoaded();
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onAdFailedToLoad(code);
            }
        });
    }

    public float getECPM() {
        return ecpm;
    }

    public void show(ViewGroup container) {
        container.addView(PlaceholderAd.create(context, AdSdk2.NETWORK, "splash", new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                listener.onAdShown();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose() {
                listener.onAdClosed();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
