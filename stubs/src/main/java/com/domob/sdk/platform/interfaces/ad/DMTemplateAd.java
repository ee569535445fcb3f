// Stand-in for the DM (Domob) ad SDK's template ad: a placeholder ad (standin.ads.PlaceholderAd).
package com.domob.sdk.platform.interfaces.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.ads.PlaceholderAd;

public class DMTemplateAd {

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(int type);
    }

    public interface AdListener {
        void onAdShow();

        void onAdClick();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }

    public interface DislikeAdListener {
        void onShow();

        void onItemClick(int position, String value);

        void onClose();
    }

    static final String NETWORK = "DM";
    private final Context context;
    private final float price;
    private final DMSplashAdListener splashLoadListener;
    private SplashAdListener splashListener;
    private AdListener adListener;
    private DislikeAdListener dislikeListener;
    private View templateView;
    private boolean ready;

    public DMTemplateAd(Context context, float price, DMSplashAdListener splashLoadListener) {
        this.context = context;
        this.price = price;
        this.splashLoadListener = splashLoadListener;
    }

    public float getBidPrice() {
        return price;
    }

    public boolean isReady() {
        return ready;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        splashListener = listener;
    }

    public void setTemplateAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        dislikeListener = listener;
    }

    /** Builds the ad view and reports the render to the splash load listener or the ad listener. */
    public void startRender() {
        templateView = PlaceholderAd.create(context, NETWORK, splashLoadListener != null ? "splash" : "banner", new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                if (splashListener != null) splashListener.onAdShow();
                if (adListener != null) adListener.onAdShow();
            }

            @Override
            public void onClick() {
                if (splashListener != null) splashListener.onAdClick();
                if (adListener != null) adListener.onAdClick();
            }

            @Override
            public void onClose() {
                if (splashListener != null) splashListener.onAdClose(1);
                if (dislikeListener != null) dislikeListener.onItemClick(0, "close");
            }
        });
        ready = true;
        if (splashLoadListener != null) {
            splashLoadListener.onRenderSuccess(this);
        } else if (adListener != null) {
            adListener.onRenderSuccess();
        }
    }

    public View getTemplateView() {
        return templateView;
    }

    public void showSplashAd(ViewGroup container) {
        ready = false;
        container.addView(templateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
