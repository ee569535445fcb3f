// Stand-in for the CSJ ad SDK's express (banner) ad: a placeholder ad (standin.ads.PlaceholderAd).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import standin.ads.PlaceholderAd;

public class TTNativeExpressAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    private final Map<String, Object> extra = new HashMap<>();
    private final MediationManager mediationManager = new MediationManager();
    private final FrameLayout view;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, float price) {
        extra.put("price", price);
        view = PlaceholderAd.create(context, StandinAdNative.NETWORK, "banner", new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow(view, 1);
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdClicked(view, 1);
            }

            @Override
            public void onClose() {
                if (dislike != null) dislike.onSelected(0, "close", false);
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extra;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void loss(Double price, String reason, String winBidder) {
    }

    public View getExpressAdView() {
        return view;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (listener != null) listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
    }

    public void destroy() {
    }
}
