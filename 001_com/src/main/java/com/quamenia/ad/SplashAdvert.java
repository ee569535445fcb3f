// Stand-in for the ZY ad SDK's splash ad (kept under the app's renamed SDK name): loads on construction; a placeholder ad (standin.ads.PlaceholderAd).
package com.quamenia.ad;

import android.content.Context;
import android.view.ViewGroup;

import standin.ads.PlaceholderAd;

public class SplashAdvert {

    private final Context context;
    private final AdvertListener listener;
    private boolean valid;
    private float price;

    public SplashAdvert(Context context, String posId, AdvertListener listener) {
        this.context = context;
        this.listener = listener;
        PlaceholderAd.load(SdkInitializer.NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float fillPrice) {
                valid = true;
                price = fillPrice;
                listener.onAdLoaded();
                listener.onAdCacheLoaded(false);
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onAdFailedToLoad(code);
            }
        });
    }

    public void openAdInNativeBrowser(boolean inBrowser) {
    }

    public float getPrice() {
        return price;
    }

    public boolean isValid() {
        return valid;
    }

    public void showAd(ViewGroup container) {
        valid = false;
        container.addView(PlaceholderAd.create(context, SdkInitializer.NETWORK, "splash", new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                listener.onAdShown();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose() {
                listener.onAdClosed();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
