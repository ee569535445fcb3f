// Stand-in for the AG (milavex) ad SDK's banner listener (kept under the app's renamed SDK name).
package com.quamenia.ad;

import com.milavex.sdk.api.AdError;

public interface BannerAdListener2 {

    void onBannerAdLoadSuccess();

    void onBannerAdLoadError(AdError adError);

    void onBannerAdShow();

    void onBannerAdShowError(AdError adError);

    void onBannerAdClick();

    void onBannerAdClosed();
}
