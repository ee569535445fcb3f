/*
 * Wraps a SplashAd as a splash adapter. loadAd creates the ad with this object as its listener,
 * showAd puts the ad into a container supplied by the caller, and the callbacks become AdEventType
 * events through postAdvertEvent. mIsLoading runs from loadAd until onLoad or an error during
 * loading. mIsShowing is set by showAd and nothing in this class resets it, so isValid stays false
 * after the first show. The container saved in showAd is what the delayed AD_SHOW event carries.
 */
package com.quamenia.adapter.zx;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.quamenia.advert.AdEventType;
import com.quamenia.listener.OnSplashAdListener;
import com.quamenia.listener.error.ErrorMessage;
import com.quamenia.open.SplashAd;
import com.quamenia.provider.SdkProviderType;

/**
 * @描述: 自己开屏广告适配器
 */
public class SplashAdapter extends com.quamenia.adapter.SplashAdapter implements OnSplashAdListener {

    private SplashAd mAdvert;
    private boolean mIsLoading = false;  // 是否正在加载广告
    private boolean mIsShowing = false;   // 是否正在展示广告
    /**
     * Saved by showAd for the AD_SHOW event that onShow posts later.
     */
    private ViewGroup container;

    public SplashAdapter(String posId) {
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
    public void loadAd(Activity activity) {
        mIsLoading = true;
        mAdvert = new SplashAd(activity, mPosID, this);
        mAdvert.loadAd();
    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        // Anything already in the container is removed before the splash is shown into it.
        this.container.removeAllViews();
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
        // Reports 0 until a load has finished with an ad in hand.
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
    public void onShow(SdkProviderType pdType) {
        // AD_SHOW is delayed by one second through a Handler on the current thread's looper and
        // carries the saved container.
        new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
    }

    @Override
    public void onClick(SdkProviderType pdType) {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onClose(SdkProviderType pdType) {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onError(SdkProviderType pdType, ErrorMessage msg) {
        // An error during loading nulls the ad and posts AD_FAILED; an error after loading posts
        // AD_RESOURCE_ERROR and keeps the ad.
        if (isLoading()) {
            mAdvert = null;
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED);
        } else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }
}
