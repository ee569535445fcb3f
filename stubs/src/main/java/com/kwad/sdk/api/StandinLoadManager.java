// Stand-in for the KS ad SDK's loader: asks standin.ads.PlaceholderAd for a fill.
package com.kwad.sdk.api;

import standin.ads.PlaceholderAd;

class StandinLoadManager implements KsLoadManager {

    static final String NETWORK = "KS";

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd((int) price));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void loadBannerAd(KsScene scene, BannerAdListener listener) {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                listener.onBannerAdLoad(new KsBannerAd((int) price));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
