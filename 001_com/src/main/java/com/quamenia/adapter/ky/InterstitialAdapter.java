/*
 * Wraps the com.jalnotra.open interstitial behind the shared InterstitialAdapter. loadAd creates
 * an InstlManager and starts a request, and showAd displays it over the given activity. The
 * listener callbacks become AdEventType events, with load completion taken from onAdReady.
 * mIsLoading and mIsShowing decide isValid.
 */
package com.quamenia.adapter.ky;

import android.app.Activity;
import android.content.Context;

import com.jalnotra.open.AdManager;
import com.jalnotra.open.AdViewPrivacyConfig;
import com.jalnotra.open.InitSDKManager;
import com.jalnotra.open.InstlManager;
import com.jalnotra.open.interfaces.AdViewInstlListener;
import com.quamenia.advert.AdEventType;

/**
 * Connects the com.jalnotra.open interstitial to the base InterstitialAdapter.
 */
public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter implements AdViewInstlListener {

    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private InstlManager mAdvert;
    private String mAppid;

    public InterstitialAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        return mAdvert.getPrice();
    }

    @Override
    public void init(Context context, String appID, String key) {
        mAppid = appID;
        // Uses the same privacy switches as the banner and splash adapters in this package, and
        // repeats the SDK init each time init is called.
        AdViewPrivacyConfig config = new AdViewPrivacyConfig.Builder()
                .isCanUsePhoneState(true)
                .isCanUseAndroidId(true)
                .isCanUseOAID(true)
                .isCanGetAppList(false)
                .isCanUseWifiStatus(true)
                .isCanUseWriteExternal(true)
                .isCanUseLocation(false)
                .build();
        InitSDKManager.getInstance().init(context, config, null);
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {

    }

    @Override
    public boolean isValid() {
        // A manager exists from the moment loadAd runs, so the loading flag is what keeps an
        // unfinished ad from counting as valid.
        return mAdvert != null && !isLoading() && !isShowing();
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
    public void loadAd(Activity activity) {
        mIsLoading = true;
        mAdvert = AdManager.createInstlAd();
        // The app ID is read from getAdInfo().platformConfig, and the listener is attached after
        // the load call.
        mAdvert.loadInstlAd(activity, getAdInfo().platformConfig.appId, mPosID, true);
        mAdvert.setInstlListener(this);
    }

    @Override
    public void showAd(Activity activity) {
        mAdvert.showInstl(activity);
        // Set right after the show call and never cleared in this class, so the instance stays
        // invalid after one show.
        mIsShowing = true;
    }

    @Override
    public void onAdReady() {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onAdFailedReceived(String msg) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, msg);
    }

    /**
     * Receiving the ad is not treated as loaded; only onAdReady clears mIsLoading.
     */
    @Override
    public void onAdReceived() {

    }

    @Override
    public void onAdDisplayed() {
        // Unlike the banner and splash adapters here, AD_SHOW is posted at once and without a
        // container.
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void onAdClicked() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onAdClosed() {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }
}
