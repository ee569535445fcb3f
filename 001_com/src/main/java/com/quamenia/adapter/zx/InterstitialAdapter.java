/*
 * Wraps an InterstitialAd as an interstitial adapter and passes this object as the ad's listener,
 * so the ad's callbacks become AdEventType events via postAdvertEvent. loadAd sets mIsLoading, and
 * onLoad or an error during loading clears it. showAd sets mIsShowing and onClose clears it, so
 * isValid can report true again for the same ad after it is closed. isValid and getEffectiveCPM
 * read these flags and the ad reference, and showAd relies on loadAd having created mAdvert.
 */
package com.quamenia.adapter.zx;

import android.app.Activity;
import android.content.Context;

import com.quamenia.advert.AdEventType;
import com.quamenia.listener.OnInterstitialAdListener;
import com.quamenia.listener.error.ErrorMessage;
import com.quamenia.open.InterstitialAd;
import com.quamenia.provider.SdkProviderType;

/**
 * @描述: 自己插屏广告适配器
 */
public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter implements OnInterstitialAdListener {

    private InterstitialAd mAdvert;
    private boolean mIsLoading = false;  // 是否正在加载广告
    private boolean mIsShowing = false;   // 是否正在展示广告

    public InterstitialAdapter(String posId) {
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
        // Each load replaces any earlier ad object with a fresh one that reports back to this
        // adapter.
        mAdvert = new InterstitialAd(activity, 100, mPosID, this);
        mAdvert.loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        mAdvert.showAd();
        // Set as soon as showing is requested, not on the onShow callback; isValid stays false
        // until onClose clears it.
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
        // The price is 0 until an ad exists and its load has ended.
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
    public void onShow(SdkProviderType pdType, int from) {
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void onClick(SdkProviderType pdType, int from) {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onClose(SdkProviderType type) {
        postAdvertEvent(AdEventType.AD_CLOSE);
        // Clearing the flag after posting AD_CLOSE lets isValid report true again for the same ad
        // object.
        mIsShowing = false;
    }

    @Override
    public void onError(SdkProviderType pdType, ErrorMessage msg) {
        // An error during loading drops the ad and ends the load as AD_FAILED; a later error only
        // posts AD_RESOURCE_ERROR.
        if (isLoading()) {
            mAdvert = null;
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED);
        } else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }
}
