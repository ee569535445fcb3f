/*
 * Adapts an InterstitialAdvert to the interstitial adapter. loadAd starts a load with this object
 * as its listener, showAd shows the ad over the given activity, and the callbacks become
 * AdEventType events via postAdvertEvent. mIsLoading is cleared by onAdLoaded or onAdFailedToLoad,
 * but AD_LOADED waits for onAdCacheLoaded. mIsShowing is set in showAd and cleared in onAdClosed,
 * and isValid also requires the advert's own isValid.
 */
package com.quamenia.adapter.zy;

import android.app.Activity;
import android.content.Context;

import com.quamenia.ad.InterstitialAdvert;
import com.quamenia.ad.InterstitialAdListener2;
import com.quamenia.ad.AdSdkConfig;
import com.quamenia.advert.AdEventType;

/**
 * 自有插屏广告适配
 */
public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter implements InterstitialAdListener2 {

    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private InterstitialAdvert mAdvert;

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
    public void init(Context context, String appId, String appKey) {
        AdSdkConfig.init(context, appId);
    }

    @Override
    public void loadAd(Activity activity) {
        mIsLoading = true;
        mAdvert = new InterstitialAdvert(activity, mPosID, this);

        mAdvert.openAdInNativeBrowser(true);
        mAdvert.loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        if (mAdvert != null) {
            mAdvert.show(activity);
            // Set when showing is requested, not on onAdShown, and stays set until onAdClosed.
            mIsShowing = true;
        }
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
        return mAdvert.getPrice();
    }

    @Override
    public boolean isValid() {
        return mAdvert != null && !isLoading() && !isShowing() && mAdvert.isValid();
    }

    @Override
    public void onAdLoaded() {
        // Ends loading but posts nothing; AD_LOADED waits for the cache callback.
        mIsLoading = false;
    }

    @Override
    public void onAdCacheLoaded(boolean isCache) {
        // isCache is not checked, so every cache callback counts as loaded.
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onAdClicked() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onAdClosed() {
        postAdvertEvent(AdEventType.AD_CLOSE);
        // Clearing the flag after AD_CLOSE leaves isValid depending on loading state and the
        // advert alone.
        mIsShowing = false;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, errorCode);
    }

    @Override
    public void onAdShown() {
        postAdvertEvent(AdEventType.AD_SHOW);
    }
}
