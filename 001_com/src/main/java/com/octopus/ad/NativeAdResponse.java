// Stand-in for the ZY (octopus) ad SDK's native ad response, beside the app's listener type it reports to: a placeholder ad (standin.ads.PlaceholderAd).
package com.octopus.ad;

import android.content.Context;
import android.view.View;

import com.quamenia.ad.AdEventListener;

import standin.ads.PlaceholderAd;

public class NativeAdResponse {

    private final View nativeView;
    private AdEventListener listener;

    public NativeAdResponse(Context context, String network) {
        nativeView = PlaceholderAd.create(context, network, "banner", new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                if (listener != null) listener.onADExposed();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdClick();
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onAdClose();
            }
        });
    }

    public void setNativeAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public View getNativeView() {
        return nativeView;
    }
}
