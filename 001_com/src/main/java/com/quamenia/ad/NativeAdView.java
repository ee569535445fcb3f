/*
 * Wraps a beizi native ad behind AdViewInterface. onAdConfig stores the ad taken from an
 * AdConfig4, applies its extra data, listener and request ID, and passes the ad to the
 * CompressCallback. Results reach the listener only through posts to mainHandler, and each posted
 * task checks the listener again before using it.
 */
package com.quamenia.ad;

import android.content.Context;
import android.view.View;

/**
 * 原生广告的加载与回调。
 */
public class NativeAdView extends AdViewInterface {
    private com.beizi.ad.i nativeAd;
    private String requestId;
    private CompressCallback listener;

    public NativeAdView(Context context, String adId, int count) {
        super(context, adId, com.beizi.ad.internal.k.NATIVE);
    }

    public void setListener(CompressCallback callback) {
        this.listener = callback;
    }

    @Override
    public void notifyProgress(final int code) {
        // exposed is set before posting, so the progress callback fires at most once per instance,
        // even when mainHandler is null and nothing is posted.
        if (listener != null && !exposed && !destroyed) {
            exposed = true;
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onProgress(code);
                        }
                    }
                });
            }
        }
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void registerView(View view, final VoidCallback callback) {
        com.beizi.ad.i ad = nativeAd;
        // If the ad, view or callback is null, nothing is registered and the callback is never
        // invoked.
        if (ad != null && view != null && callback != null) {
            ad.a(view, new VoidCallback() {
                @Override
                public void invoke() {
                    // A click goes to AdManager3 only when the inherited clicked flag is set, and
                    // clickReported records that it was sent.
                    if (clicked) {
                        clickReported = true;
                        AdManager3.getInstance().reportClick(adData);
                    }
                    if (callback != null) {
                        callback.invoke();
                    }
                }
            });
        }
    }

    @Override
    public void onAdConfig(AdConfig4 adConfig) {
        com.beizi.ad.i ad = adConfig.getNativeAd();
        this.nativeAd = ad;
        // Without an ad, any earlier listener gets progress code 3, and nothing else from adConfig
        // is applied.
        if (ad == null) {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onProgress(3);
                        }
                    }
                });
                return;
            }
            return;
        }
        // notifyProgress runs before setListener, so the progress goes to a listener set earlier,
        // not the one inside adConfig.
        notifyProgress(adConfig.getProgress());
        setExtra(adConfig.getExtra());
        setListener(adConfig.getListener());
        setRequestId(this.nativeAd.m());
        ((NativeAdAdapter) this.nativeAd).setClicked(clicked);
        ((NativeAdAdapter) this.nativeAd).setAdListener(pendingListener);
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResult(nativeAd);
                    }
                }
            });
        }
    }
}
