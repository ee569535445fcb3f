// Stand-in for the KS ad SDK's load manager.
package com.kwad.sdk.api;

public interface KsLoadManager {

    interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    interface BannerAdListener {
        void onError(int code, String msg);

        void onBannerAdLoad(KsBannerAd bannerAd);
    }

    void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);

    void loadBannerAd(KsScene scene, BannerAdListener listener);
}
