/*
 * Adds callbacks to AdCallback2 for a rewarded video ad's load, failure, display, click,
 * completion, reward and close.
 */
package com.quamenia.ad;

public interface RewardedVideoListener extends AdCallback2 {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdClosed();

    void onRewarded();

    void onRewardedVideoComplete();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoClick();

    void onRewardedVideoAdShown();
}
