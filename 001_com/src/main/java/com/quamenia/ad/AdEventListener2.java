/*
 * Callbacks for an ad's lifecycle: shown, clicked, closed, loaded, load failure with a code, and
 * countdown ticks.
 */
package com.quamenia.ad;

public interface AdEventListener2 extends AdListener{
    void onAdShown();
    void onAdClicked();
    void onAdClosed();
    void onAdLoaded();
    void onAdFailedToLoad(int errorCode);
    void onAdTick(long millisUntilFinished);
}
