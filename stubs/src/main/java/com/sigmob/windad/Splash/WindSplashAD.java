// Stand-in for the SM (Sigmob) ad SDK's splash ad: a placeholder ad (standin.ads.PlaceholderAd).
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import standin.ads.PlaceholderAd;

public class WindSplashAD {

    private static final String NETWORK = "SM";
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;
    private String ecpm = "0";

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                ready = true;
                ecpm = String.valueOf(price);
                listener.onSplashAdLoadSuccess(request.placementId);
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onSplashAdLoadFail(new WindAdError(code, message), request.placementId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void show(ViewGroup container) {
        ready = false;
        container.addView(PlaceholderAd.create(container.getContext(), NETWORK, "splash", new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                listener.onSplashAdShow(request.placementId);
            }

            @Override
            public void onClick() {
                listener.onSplashAdClick(request.placementId);
            }

            @Override
            public void onClose() {
                listener.onSplashAdSkip(request.placementId);
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
