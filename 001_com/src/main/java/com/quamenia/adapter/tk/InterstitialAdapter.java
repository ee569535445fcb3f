/*
 * Wraps an ATInterstitial behind the app's interstitial adapter base class and relays its load,
 * click, show, close and video callbacks as AdEventType events. init starts ATSDK, loadAd creates
 * a new ad for mPosID with this object as listener, and showAd displays it on an activity. The
 * flags and a cached eCPM value carry state between these calls and the callbacks.
 */
package com.quamenia.adapter.tk;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.quamenia.advert.AdEventType;

public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter implements ATInterstitialListener {
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private ATInterstitial mAdvert;
    /**
     * Holds the cached eCPM. It starts at 0 and is only overwritten when top ad info exists.
     */
    private float ecpm;

    public InterstitialAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        if (mAdvert.checkAdStatus().getATTopAdInfo() != null)
            ecpm = (float) mAdvert.checkAdStatus().getATTopAdInfo().getEcpm() * 100;
        return ecpm;
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        ATSDK.init(context, appID, appKey);
        ATSDK.start();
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
    public boolean isValid() {
        // The null check comes first so isAdReady is never called before loadAd.
        return mAdvert != null && !isLoading() && !isShowing() && mAdvert.isAdReady();
    }

    @Override
    public void loadAd(Activity context) {
        mIsLoading = true;
        // Each call creates a new ad tied to the given activity and replaces any earlier one in
        // mAdvert.
        mAdvert = new ATInterstitial(context, mPosID);
        mAdvert.setAdListener(this);
        mAdvert.load();
    }

    @Override
    public void onInterstitialAdLoaded() {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, adError.getCode(), adError.getDesc());
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        postAdvertEvent(AdEventType.AD_CLOSE);
        // The flag is cleared after AD_CLOSE is posted, so handlers still see isShowing as true.
        mIsShowing = false;
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        // The video start and end callbacks map to PLAY_START and PLAY_FINISH and leave the flags
        // untouched.
        postAdvertEvent(AdEventType.PLAY_START);
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        postAdvertEvent(AdEventType.PLAY_FINISH);
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        // The video failure is reported as AD_FAILED, with the SDK error code and description.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, adError.getCode(), adError.getDesc());
    }

    @Override
    public void showAd(Activity context) {
        mAdvert.show(context);
        // The flag is set after show returns, and only onInterstitialAdClose clears it.
        mIsShowing = true;
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {
    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {
    }
}
