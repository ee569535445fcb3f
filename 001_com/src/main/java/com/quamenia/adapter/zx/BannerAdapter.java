/*
 * Wraps a BannerAd as a banner adapter. loadAd builds a fresh BannerAd with this object as its
 * listener, and the listener callbacks turn its results into AdEventType events through
 * postAdvertEvent. Two flags track state: mIsLoading is set by loadAd and cleared by onLoad or by
 * an error during loading, and mIsShowing is set by showAd and cleared only when loadAd runs
 * again. isValid and getEffectiveCPM read these flags, so a banner counts as usable only after its
 * load has ended and before it is shown. showAd calls into mAdvert directly, so loadAd must have
 * run first.
 */
package com.quamenia.adapter.zx;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.quamenia.advert.AdEventType;
import com.quamenia.listener.OnBannerAdListener;
import com.quamenia.listener.error.ErrorMessage;
import com.quamenia.open.BannerAd;
import com.quamenia.provider.SdkProviderType;

/**
 * @描述: 自己横幅广告适配器
 */
public class BannerAdapter extends com.quamenia.adapter.BannerAdapter implements OnBannerAdListener {

    private BannerAd mAdvert;
    /**
     * Kept from showAd so that the delayed AD_SHOW event in onShow can pass the container along.
     */
    private ViewGroup container;
    private boolean mIsLoading = false;  // 是否正在加载广告
    private boolean mIsShowing = false;   // 是否正在展示广告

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
    public void init(Context context, String sdkId, String sdkKey) {
        // 留空即可
    }

    @Override
    public void loadAd(Activity activity, int width, int height) {
        mIsLoading = true;
        mIsShowing = false;
        // Each load creates a new BannerAd, so any earlier ad object is dropped along with its
        // state.
        mAdvert = new BannerAd(activity, mPosID, this);
        mAdvert.loadAd();
    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        mAdvert.showAd(container);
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
        // Reports 0 while no ad exists or a load is still in flight, so a price is only read from
        // a finished ad.
        if (mAdvert == null || mIsLoading) {
            return 0.0F;
        }
        return mAdvert.getEcpm();
    }

    @Override
    public boolean isValid() {
        return mAdvert != null && !isLoading() && !isShowing();
    }

    @Override
    public void onLoad(SdkProviderType pdType) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onViewCreated(SdkProviderType pdType, View view) {

    }

    @Override
    public void onShow(SdkProviderType pdType, View view) {
        // AD_SHOW goes out one second after the show callback, through a Handler bound to the
        // calling thread's looper, and carries the container saved by showAd.
        new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
    }

    @Override
    public void onClick(SdkProviderType pdType, View view) {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onClose(SdkProviderType pdType, View view) {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onError(SdkProviderType pdType, ErrorMessage msg) {
        // Only an error during loading discards the ad and ends the load as AD_FAILED; an error
        // after loading is reported as AD_RESOURCE_ERROR and leaves the ad and the flags as they
        // are.
        if (isLoading()) {
            mAdvert = null;
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED);
        } else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }
}
