/*
 * Adapts the ad SDK's interstitial ad to the app's interstitial contract. loadAd creates a new SDK
 * ad for the position ID, and the listener callbacks drive two flags. mIsLoading is cleared once
 * the ad is cached or fails. mIsShowing is set by showAd and cleared on close or on a show error.
 * Each callback is forwarded as an AdEventType, and the loading flag decides whether an error
 * counts as a load failure or as a later resource error.
 */
package com.quamenia.adapter.ag;

import android.app.Activity;
import android.content.Context;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.quamenia.ad.AdConfig3;
import com.quamenia.ad.AdSdk4;
import com.quamenia.ad.CustomController2;
import com.quamenia.ad.InitCallback;
import com.quamenia.ad.InterstitialAd3;
import com.quamenia.ad.InterstitialAdListener;
import com.quamenia.advert.AdEventType;

public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter implements InterstitialAdListener {

    private boolean mIsLoading = false;

    private boolean mIsShowing = false;

    private InterstitialAd3 mAdvert;

    public InterstitialAdapter(String posID){
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        // Needs a prior loadAd, because mAdvert is null until then.
        return (float)mAdvert.getBidPrice();
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        // Uses the same singleton configuration as the other adapters: every data-access
        // permission is granted and the init callbacks are empty.
        AdSdk4.getInstance().setPersonalizedAdvertisingOn(true);
        AdSdk4.getInstance().init(context, new AdConfig3.Builder().appId(appID).showLog(true)
                .customController(new CustomController2() {
                    @Override
                    public String getOaid() {
                        return DeviceIdentifier.getOAID(context);
                    }
                    @Override
                    public boolean canReadLocation() { return true; }
                    @Override
                    public boolean canUsePhoneState() { return true; }
                    @Override
                    public boolean canUseAndroidId() { return true; }
                    @Override
                    public boolean canUseWifiState() { return true; }
                }).setInitCallback(new InitCallback() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                }).build());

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
        // Valid only when an ad exists, is ready, is not loading and is not already on screen.
        return mAdvert!=null && !isLoading() && !isShowing() && mAdvert.isReady();
    }

    @Override
    public void loadAd(Activity activity) {
        // Each call replaces any previous ad object. The flag stays set until the cached callback
        // or an error callback arrives.
        mIsLoading = true;
        AdRequest request = new AdRequest.b().setCodeId(mPosID).build();
        mAdvert = new InterstitialAd3(request, this);
        mAdvert.loadAd();
    }

    @Override
    public void onInterstitialAdClick() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onInterstitialAdClosed() {
        mIsShowing = false;
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onInterstitialAdLoadCached() {
        // Loading ends here rather than on load success, whose callback below does nothing.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onInterstitialAdLoadError(AdError adError) {
        // While loading, an error becomes AD_FAILED with the code and message. Once loading has
        // finished, it is reported as AD_RESOURCE_ERROR with no details.
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode(), adError.getMessage());
        }
        else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }

    @Override
    public void onInterstitialAdLoadSuccess() {
    }

    @Override
    public void onInterstitialAdPlayEnd() {
    }

    @Override
    public void onInterstitialAdShow() {
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void onInterstitialAdShowError(AdError adError) {
        // A show error always ends the showing state, then uses the same loading-based split as
        // load errors.
        mIsShowing = false;
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode(), adError.getMessage());
        }
        else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The ad is marked as showing only if it exists and is ready; otherwise the call does
        // nothing.
        if (mAdvert != null && mAdvert.isReady()) {
            mAdvert.showAd(activity);
            mIsShowing =true;
        }
    }

    /**
     * This adapter ignores bidding results.
     */
    @Override
    public void biddingSuccess(String adpCode, float ecpm) { }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {

    }

}
