// Stand-in for the BZ ad SDK's express (banner) ad (kept under the app's renamed SDK name): a placeholder ad (standin.ads.PlaceholderAd).
package com.quamenia.ad;

import android.content.Context;
import android.view.View;

import standin.ads.PlaceholderAd;

public class ExpressAd {

    private final Context context;
    private final AdListener3 listener;
    private float ecpm;

    public ExpressAd(Context context, String posId, AdListener3 listener, long timeout, int count) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        PlaceholderAd.load(AdSdk2.NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                ecpm = price;
                final View[] view = new View[1];
                view[0] = PlaceholderAd.create(context, AdSdk2.NETWORK, "banner", new PlaceholderAd.Events() {
                    @Override
                    public void onShow() {
                        listener.onAdShown();
                    }

                    @Override
                    public void onClick() {
                        listener.onAdClick();
                    }

                    @Override
                    public void onClose() {
                        listener.onAdClosed(view[0]);
                    }
                });
                listener.onAdLoaded(view[0]);
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onAdFailed(code);
            }
        });
    }

    public float getECPM() {
        return ecpm;
    }
}
