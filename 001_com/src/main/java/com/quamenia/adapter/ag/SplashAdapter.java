/*
 * Adapts the ad SDK's splash ad to the app's splash contract. loadAd sizes the request from the
 * Activity's display and creates a new SDK ad, and the cache-success callback ends loading and
 * posts AD_LOADED. showAd clears and fills a caller-supplied container and keeps it, so the show
 * event can carry it; that event is posted one second after the SDK reports display. Clicks,
 * closes and failures are forwarded as events through postAdvertEvent.
 */
package com.quamenia.adapter.ag;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.quamenia.ad.AdConfig3;
import com.quamenia.ad.AdSdk4;
import com.quamenia.ad.CustomController2;
import com.quamenia.ad.InitCallback;
import com.quamenia.ad.SplashAd2;
import com.quamenia.ad.SplashAdListener;
import com.quamenia.advert.AdEventType;

import java.util.HashMap;

public class SplashAdapter extends com.quamenia.adapter.SplashAdapter implements SplashAdListener {

    private ViewGroup container;

    private boolean mIsLoading = false;

    private boolean mIsShowing = false;

    private SplashAd2 mAdvert;

    public SplashAdapter(String posID){
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        // Needs loadAd first, because mAdvert is null until then.
        return (float)mAdvert.getBidPrice();
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        // Uses the same singleton configuration: all permissions are granted and the init
        // callbacks are empty.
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
        // Ready only when the SDK reports the ad ready and it is neither loading nor already
        // showing.
        return mAdvert!=null && mAdvert.isReady() && !isLoading() && !isShowing();
    }

    @Override
    public void loadAd(Activity activity) {
        mIsLoading = true;
        // The request uses the full screen width and 80 percent of the height. For example, a 1080
        // by 2340 display gives 1080 by 1872 pixels, with the int cast dropping any fraction.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        AdRequest request = new AdRequest.b().setCodeId(mPosID)
                .setWidth(dm.widthPixels)
                .setHeight((int) (dm.heightPixels * 0.8))
                .setExtOption(new HashMap<>())
                .build();
        mAdvert = new SplashAd2(request, this, 5000);
        mAdvert.loadAd();
    }

    @Override
    public void onAdCacheSuccess() {
        // Loading ends on cache success; the plain load-success callback below does nothing.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onAdLoadSuccess() {

    }

    @Override
    public void onSplashAdClick() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onSplashAdClose(boolean isClick) {
        // Closing posts AD_CLOSE whether or not the ad was clicked, and isClick is not passed on.
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onSplashAdLoadFail(AdError adError) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode(), adError.getMessage());
    }

    @Override
    public void onSplashAdShow() {
        // The no-argument Handler binds to the calling thread's Looper, and AD_SHOW is posted one
        // second later with the container attached.
        new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
    }

    @Override
    public void onSplashAdShowError(AdError adError) {
        // A show error is reported as AD_FAILED with the code and message, and neither flag is
        // changed here.
        postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode(), adError.getMessage());
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        container = adContainer;
        // Unlike isValid, this requires only a non-null ad. Any existing children of the container
        // are removed before the SDK shows into it.
        if (mAdvert != null) {
            adContainer.removeAllViews();
            mAdvert.showAd(container);
            mIsShowing = true;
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
