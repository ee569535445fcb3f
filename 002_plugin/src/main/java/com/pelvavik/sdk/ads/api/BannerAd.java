// Stand-in for the LY ad SDK's API (BannerAd), which the plug-in implements and the ly adapters call.
package com.pelvavik.sdk.ads.api;

import android.view.View;

public interface BannerAd {

    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    int getEcpm();

    boolean isValid();

    View getAdView();

    void setAdInteractionListener(AdInteractionListener listener);
}
