// Stand-in for the LY ad SDK's loader: asks standin.ads.PlaceholderAd for a fill.
package com.pelvavik.sdk.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.sdk.ads.api.BannerAd;
import com.pelvavik.sdk.ads.api.SplashAd;
import com.pelvavik.sdk.ads.config.AdCode;
import com.pelvavik.sdk.ads.interfaces.FusionAdNative;

import standin.ads.PlaceholderAd;

class StandinAdNative implements FusionAdNative {

    private static final String NETWORK = "LY";
    private final Context context;

    StandinAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadSplashAd(AdCode adCode, SplashAdLoadListener listener) {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                listener.onSplashAdLoad(new Splash((int) price));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void loadBannerAd(AdCode adCode, BannerAdLoadListener listener) {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                listener.onBannerAdLoad(new Banner((int) price));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    private final class Splash implements SplashAd {
        private final int ecpm;
        private boolean valid = true;
        private AdInteractionListener listener;

        Splash(int ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public int getEcpm() {
            return ecpm;
        }

        @Override
        public boolean isValid() {
            return valid;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd(ViewGroup container) {
            valid = false;
            container.addView(PlaceholderAd.create(container.getContext(), NETWORK, "splash", new PlaceholderAd.Events() {
                @Override
                public void onShow() {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onAdExposure();
                    }
                }

                @Override
                public void onClick() {
                    if (listener != null) listener.onAdClicked();
                }

                @Override
                public void onClose() {
                    if (listener != null) listener.onAdClose();
                }
            }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private final class Banner implements BannerAd {
        private final int ecpm;
        private AdInteractionListener listener;
        private View view;

        Banner(int ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public int getEcpm() {
            return ecpm;
        }

        @Override
        public boolean isValid() {
            return view == null;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getAdView() {
            if (view == null) {
                view = PlaceholderAd.create(context, NETWORK, "banner", new PlaceholderAd.Events() {
                    @Override
                    public void onShow() {
                        if (listener != null) listener.onAdShow();
                    }

                    @Override
                    public void onClick() {
                        if (listener != null) listener.onAdClicked();
                    }

                    @Override
                    public void onClose() {
                        if (listener != null) listener.onAdClose();
                    }
                });
            }
            return view;
        }
    }
}
