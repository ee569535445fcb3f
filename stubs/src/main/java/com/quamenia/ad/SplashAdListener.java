// Stand-in for the AG (milavex) ad SDK's splash listener (kept under the app's renamed SDK name).
package com.quamenia.ad;

import com.milavex.sdk.api.AdError;

public interface SplashAdListener {

    void onAdLoadSuccess();

    void onAdCacheSuccess();

    void onSplashAdLoadFail(AdError adError);

    void onSplashAdShow();

    void onSplashAdShowError(AdError adError);

    void onSplashAdClick();

    void onSplashAdClose(boolean isClick);
}
