// Stand-in for the ZY ad SDK's splash listener (kept under the app's renamed SDK name).
package com.quamenia.ad;

public interface AdvertListener {

    void onAdLoaded();

    void onAdCacheLoaded(boolean isExpired);

    void onAdFailedToLoad(int errorCode);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdTick(long millisUntilFinished);
}
