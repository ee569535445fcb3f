// Stand-in for the ZY ad SDK's banner ad (kept under the app's renamed SDK name): a placeholder ad (standin.ads.PlaceholderAd).
package com.quamenia.ad;

import android.content.Context;

import com.octopus.ad.NativeAdResponse;

import standin.ads.PlaceholderAd;

public class BannerAdvert {

    private final Context context;
    private final BannerAdListener listener;
    private boolean valid;
    private float price;

    public BannerAdvert(Context context, String posId, BannerAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void openAdInNativeBrowser(boolean inBrowser) {
    }

    public void loadAd() {
        PlaceholderAd.load(SdkInitializer.NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float fillPrice) {
                valid = true;
                price = fillPrice;
                listener.onAdLoaded(new NativeAdResponse(context, SdkInitializer.NETWORK));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onAdFailed(code);
            }
        });
    }

    public float getPrice() {
        return price;
    }

    public boolean isValid() {
        return valid;
    }
}
