// Stand-in for the KY ad SDK's splash ("spread") listener.
package com.jalnotra.open.interfaces;

public interface AdViewSpreadListener {

    void onAdReceived();

    void onRenderSuccess();

    void onAdFailedReceived(String msg);

    void onAdDisplayed();

    void onAdClicked();

    void onAdSpreadPrepareClosed();
}
