// Stand-in for the TK (AnyThink) ad SDK's splash ad: a placeholder ad (standin.ads.PlaceholderAd).
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.ads.PlaceholderAd;

public class ATSplashAd {

    static final String NETWORK = "TK";
    private final ATSplashAdListener listener;
    private ATAdInfo adInfo;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout) {
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                adInfo = new ATAdInfo(price / 100d);
                listener.onAdLoaded(false);
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onNoAdError(new AdError(String.valueOf(code), message));
            }
        });
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo);
    }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo shown = adInfo;
        adInfo = null;
        container.addView(PlaceholderAd.create(activity, NETWORK, "splash", new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                listener.onAdShow(shown);
            }

            @Override
            public void onClick() {
                listener.onAdClick(shown);
            }

            @Override
            public void onClose() {
                listener.onAdDismiss(shown, new ATSplashAdExtraInfo());
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
