/*
 * Adapts a BannerAdvert to the banner adapter. loadAd starts a load with this object as its
 * listener. onAdLoaded takes the native view from the NativeAdResponse and attaches an
 * AdEventListener that turns click, exposure, render failure and close into AdEventType events.
 * showAd then moves that view into the caller's container. mIsLoading spans loadAd to onAdLoaded
 * or onAdFailed, and mIsShowing is set by showAd and reset by the next loadAd. isValid also
 * requires the advert's own isValid to hold.
 */
package com.quamenia.adapter.zy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.octopus.ad.NativeAdResponse;
import com.quamenia.ad.AdEventListener;
import com.quamenia.ad.BannerAdvert;
import com.quamenia.ad.BannerAdListener;
import com.quamenia.ad.AdSdkConfig;
import com.quamenia.advert.AdEventType;

/**
 * 自有Banner广告适配
 */
public class BannerAdapter extends com.quamenia.adapter.BannerAdapter implements BannerAdListener {

    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private BannerAdvert mAdvert;
    /**
     * Native view taken from the last loaded response; showAd dereferences it, so onAdLoaded must
     * have set it first.
     */
    private View view;
    private ViewGroup container;

    public BannerAdapter(String posId) {
        super(posId);
    }

    @Override
    public void biddingSuccess(String adp, float bidPrice) {

    }

    @Override
    public void biddingFailed(String adp, float bidPrice) {

    }

    @Override
    public void init(Context context, String appId, String appKey) {
        // Initialises the shared AdSdkConfig with the app id; appKey is not used here.
        AdSdkConfig.init(context, appId);
    }

    @Override
    public void loadAd(Activity activity, int width, int height) {
        mIsLoading = true;
        mIsShowing = false;
        mAdvert = new BannerAdvert(activity, mPosID, this);

        mAdvert.openAdInNativeBrowser(true);
        mAdvert.loadAd();
    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;

        // A view still attached elsewhere is detached by clearing its old parent, because an
        // Android View can have only one parent and addView throws if it already has one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }

        container.removeAllViews();
        container.addView(view);
        mIsShowing = true;
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public float getEffectiveCPM() {
        // The price is read straight from the advert, whatever its loading state.
        return mAdvert.getPrice();
    }

    @Override
    public boolean isValid() {
        // Beyond the local flags, the advert's own isValid must also hold.
        return mAdvert != null && !isLoading() && !isShowing() && mAdvert.isValid();
    }

    @Override
    public void onAdLoaded(NativeAdResponse nativeAdResponse) {
        // Cleared first so that even a null response ends loading. A null response fails the load.
        mIsLoading = false;

        if (nativeAdResponse == null) {
            postAdvertEvent(AdEventType.AD_FAILED, "无广告返回");
            return;
        }

        nativeAdResponse.setNativeAdEventListener(new AdEventListener() {
            @Override
            public void onAdClick() {
                postAdvertEvent(AdEventType.AD_CLICK);
            }

            @Override
            public void onADExposed() {
                // Exposure is reported as AD_SHOW one second later, with the container saved by
                // showAd.
                new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
            }

            @Override
            public void onAdRenderFailed(int type) {
                // A render failure is reported as AD_RESOURCE_ERROR with its type, not as a load
                // failure.
                postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, type);
            }

            @Override
            public void onAdClose() {
                postAdvertEvent(AdEventType.AD_CLOSE);
            }
        });

        view = nativeAdResponse.getNativeView();
        // A view is accepted only when it is present and not yet attached to a parent; otherwise
        // the load ends as AD_FAILED with the same message as a null response.
        if (view != null && view.getParent() == null) {
            postAdvertEvent(AdEventType.AD_LOADED);
        } else {
            postAdvertEvent(AdEventType.AD_FAILED, "无广告返回");
        }
    }

    @Override
    public void onAdFailed(int type) {
        // Ends loading and forwards the failure type with AD_FAILED.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, type);
    }
}
