// Stand-in for the KY ad SDK's banner listener.
package com.jalnotra.open.interfaces;

public interface AdViewBannerListener {

    void onAdReceived();

    void onAdFailedReceived(String msg);

    void onAdDisplayed();

    void onAdClicked();

    void onAdClosed();
}
