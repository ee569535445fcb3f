// Stand-in for the AG (milavex) ad SDK's banner ad (kept under the app's renamed SDK name): a placeholder ad (standin.ads.PlaceholderAd).
package com.quamenia.ad;

import android.content.Context;
import android.view.View;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;

import standin.ads.PlaceholderAd;

public class BannerAd2 {

    private final BannerAdListener2 listener;
    private boolean ready;
    private double bidPrice;
    private View view;

    public BannerAd2(AdRequest request, BannerAdListener2 listener, boolean showClose, boolean autoRefresh) {
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAd.load(AdSdk4.NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                ready = true;
                bidPrice = price;
                listener.onBannerAdLoadSuccess();
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onBannerAdLoadError(new AdError(code, message));
            }
        });
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public boolean isReady() {
        return ready;
    }

    public View getBannerView() {
        Context context = AdSdk4.getInstance().context;
        if (view == null && context != null) {
            view = PlaceholderAd.create(context, AdSdk4.NETWORK, "banner", new PlaceholderAd.Events() {
                @Override
                public void onShow() {
                    listener.onBannerAdShow();
                }

                @Override
                public void onClick() {
                    listener.onBannerAdClick();
                }

                @Override
                public void onClose() {
                    listener.onBannerAdClosed();
                }
            });
        }
        return view;
    }
}
