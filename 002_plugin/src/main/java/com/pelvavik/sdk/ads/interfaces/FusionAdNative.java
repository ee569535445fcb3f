// Stand-in for the LY ad SDK's API (FusionAdNative), which the plug-in implements and the ly adapters call.
package com.pelvavik.sdk.ads.interfaces;

import com.pelvavik.sdk.ads.api.BannerAd;
import com.pelvavik.sdk.ads.api.SplashAd;
import com.pelvavik.sdk.ads.config.AdCode;

/**
 * Loads the ad SDK's ads for one context.
 */
public interface FusionAdNative {

    interface SplashAdLoadListener {
        void onError(int code, String message);

        void onSplashAdLoad(SplashAd splashAd);
    }

    interface BannerAdLoadListener {
        void onError(int code, String message);

        void onBannerAdLoad(BannerAd bannerAd);
    }

    void loadSplashAd(AdCode adCode, SplashAdLoadListener listener);

    void loadBannerAd(AdCode adCode, BannerAdLoadListener listener);
}
