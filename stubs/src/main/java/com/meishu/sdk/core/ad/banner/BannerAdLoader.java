// Stand-in for the MS (Meishu) ad SDK's banner loader: a placeholder ad (standin.ads.PlaceholderAd).
package com.meishu.sdk.core.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;

import standin.ads.PlaceholderAd;

public class BannerAdLoader {

    private static final String NETWORK = "MS";
    private final Activity activity;
    private final BannerAdEventListener listener;

    public BannerAdLoader(Activity activity, MsAdSlot slot, BannerAdEventListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                listener.onAdReady(new Banner((int) price));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onAdError(new AdErrorInfo(code, message));
            }
        });
    }

    private final class Banner implements IBannerAd {
        private final AdData data;
        private InteractionListener interactionListener;

        Banner(int price) {
            data = new AdData(price);
        }

        @Override
        public AdData getData() {
            return data;
        }

        @Override
        public void setCloseButtonVisible(boolean visible) {
        }

        @Override
        public void setInteractionListener(InteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void showAd(ViewGroup container) {
            View view = PlaceholderAd.create(activity, NETWORK, "banner", new PlaceholderAd.Events() {
                @Override
                public void onShow() {
                    if (interactionListener != null) interactionListener.onAdExposure();
                }

                @Override
                public void onClick() {
                    if (interactionListener != null) interactionListener.onAdClicked();
                }

                @Override
                public void onClose() {
                    if (interactionListener != null) interactionListener.onAdClosed();
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
