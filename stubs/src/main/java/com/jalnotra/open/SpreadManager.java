// Stand-in for the KY ad SDK's splash ("spread") ad: a placeholder ad (standin.ads.PlaceholderAd).
package com.jalnotra.open;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalnotra.open.interfaces.AdViewSpreadListener;

import standin.ads.PlaceholderAd;

public class SpreadManager {

    private AdViewSpreadListener listener;
    private Activity activity;
    private float price;

    public void loadSpreadAd(Activity activity, String appId, String posId) {
        this.activity = activity;
        PlaceholderAd.load(AdManager.NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float fillPrice) {
                price = fillPrice;
                if (listener != null) {
                    listener.onAdReceived();
                    listener.onRenderSuccess();
                }
            }

            @Override
            public void onNoFill(int code, String message) {
                if (listener != null) listener.onAdFailedReceived(message);
            }
        });
    }

    public void setSpreadListener(AdViewSpreadListener listener) {
        this.listener = listener;
    }

    public float getPrice() {
        return price;
    }

    public void showAd(ViewGroup container) {
        container.addView(PlaceholderAd.create(activity, AdManager.NETWORK, "splash", new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                listener.onAdDisplayed();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose() {
                listener.onAdSpreadPrepareClosed();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
