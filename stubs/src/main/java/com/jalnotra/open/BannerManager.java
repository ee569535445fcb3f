// Stand-in for the KY ad SDK's banner ad: a placeholder ad (standin.ads.PlaceholderAd).
package com.jalnotra.open;

import android.app.Activity;
import android.view.View;

import com.jalnotra.open.interfaces.AdViewBannerListener;

import standin.ads.PlaceholderAd;

public class BannerManager {

    private AdViewBannerListener listener;
    private View bannerLayout;
    private float price;

    public void loadBannerAd(Activity activity, String appId, String posId, int refreshSeconds) {
        PlaceholderAd.load(AdManager.NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float fillPrice) {
                price = fillPrice;
                bannerLayout = PlaceholderAd.create(activity, AdManager.NETWORK, "banner", new PlaceholderAd.Events() {
                    @Override
                    public void onShow() {
                        if (listener != null) listener.onAdDisplayed();
                    }

                    @Override
                    public void onClick() {
                        if (listener != null) listener.onAdClicked();
                    }

                    @Override
                    public void onClose() {
                        if (listener != null) listener.onAdClosed();
                    }
                });
                if (listener != null) listener.onAdReceived();
            }

            @Override
            public void onNoFill(int code, String message) {
                if (listener != null) listener.onAdFailedReceived(message);
            }
        });
    }

    public void setShowCloseBtn(boolean show) {
    }

    public void setBannerListener(AdViewBannerListener listener) {
        this.listener = listener;
    }

    public View getBannerLayout() {
        return bannerLayout;
    }

    public float getPrice() {
        return price;
    }
}
