// Stand-in for the LY ad SDK's API (SplashAd), which the plug-in implements and the ly adapters call.
package com.pelvavik.sdk.ads.api;

import android.view.ViewGroup;

public interface SplashAd {

    interface AdInteractionListener {
        void onAdShow();

        void onAdExposure();

        void onAdClicked();

        void onAdClose();
    }

    int getEcpm();

    boolean isValid();

    void showAd(ViewGroup container);

    void setAdInteractionListener(AdInteractionListener listener);
}
