package com.quamenia.ad;

import com.quamenia.provider.SdkProviderType;
import com.quamenia.view.CountDownView;

/**
 * Closes the splash when its countdown runs out.
 */
public class CountDownFinishListener implements CountDownView.OnLoadingFinishListener {

    private final SplashAdView adView;

    public CountDownFinishListener(SplashAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onFinish() {
        adView.release();
        if (adView.listener != null) {
            adView.listener.onClose(SdkProviderType.QUAMENIA);
        }
    }
}
