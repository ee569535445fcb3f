/*
 * Adapts an internal ad delegate to the public InterstitialAd interface, forwarding each call when
 * a delegate is present. Depending on the method, the delegate is cast to AdAdapter (reading its
 * sourceAd), to Ad or to InterstitialAdImpl, so it must be all three. With no delegate, the
 * getters return 0, false or null, and the actions do nothing.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.pelvavik.sdk.ads.api.InterstitialAd;

import java.util.Map;

// 插屏广告 包装器
public class InterstitialAdWrapper implements InterstitialAd {

    /**
     * If this is null, every method returns its default value or does nothing.
     */
    public AdBase adDelegate;

    public InterstitialAdWrapper(AdBase adDelegate) {
        this.adDelegate = adDelegate;
    }

    @Override
    public int getInteractionType() {
        if (adDelegate != null) {
            // The interaction type comes from the underlying sourceAd, not from the delegate
            // itself.
            return ((AdAdapter) adDelegate).sourceAd.getInteractionType();
        }
        return 0;
    }

    @Override
    public int getUnionType() {
        if (adDelegate != null) {
            return ((AdAdapter) adDelegate).sourceAd.getUnionType();
        }
        return 0;
    }

    @Override
    public int getEcpm() {
        if (adDelegate != null) {
            // Unlike the interaction and union types, ecpm is read from the delegate directly.
            return ((Ad) adDelegate).getEcpm();
        }
        return 0;
    }

    @Override
    public void reportBiddingSuccess(Map<String, Object> params) {
        // A null params map is ignored and nothing is reported.
        if (adDelegate != null && params != null) {
            ((Ad) adDelegate).reportBiddingSuccess(params);
        }
    }

    @Override
    public void reportBiddingFail(Map<String, Object> params) {
        if (adDelegate != null && params != null) {
            ((Ad) adDelegate).reportBiddingFail(params);
        }
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        if (adDelegate != null) {
            return ((Ad) adDelegate).getExtraInfo();
        }
        return null;
    }

    @Override
    public boolean isValid() {
        if (adDelegate != null) {
            return ((AdAdapter) adDelegate).sourceAd.isValid();
        }
        return false;
    }

    @Override
    public void showAd(Activity activity) {
        // The activity is passed to show, with null as its second argument.
        if (adDelegate != null) {
            ((InterstitialAdImpl) adDelegate).show(activity, null);
        }
    }

    @Override
    public void setAdInteractionListener(final com.pelvavik.sdk.ads.api.InterstitialAd.AdInteractionListener interactionListener) {
        if (adDelegate != null) {
            // Each event is forwarded only when interactionListener is non-null, so passing null
            // silences the events.
            AdBase.AdInteractionCallback adInteractionCallback = new AdBase.AdInteractionCallback() {

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    if (interactionListener != null) {
                        interactionListener.onAdClose();
                    }
                }
            };
            ((InterstitialAdImpl) adDelegate).adInteractionCallback = adInteractionCallback;
        }
    }

    @Override
    public void destroy() {
        if (adDelegate != null) {
            ((Ad) adDelegate).destroy();
        }
    }

}
