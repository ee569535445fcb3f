// Stand-in for the KS ad SDK's splash ad: a placeholder ad (standin.ads.PlaceholderAd).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import standin.ads.PlaceholderAd;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();
    }

    private final int ecpm;
    private boolean used;

    KsSplashScreenAd(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isAdEnable() {
        return !used;
    }

    public void setBidEcpm(int bidEcpm) {
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        used = true;
        return PlaceholderAd.create(context, StandinLoadManager.NETWORK, "splash", new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                listener.onAdShowStart();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose() {
                listener.onSkippedAd();
            }
        });
    }
}
