/*
 * Fetches a splash ad with SplashAD and shows it later in a container, translating SDK callbacks
 * into AdEventType events and bidding results. loadAd resets both flags, builds a new ad and calls
 * fetchAdOnly, and onADLoaded or onNoAD end loading. showAd hands the container to the SDK and
 * marks the ad showing. biddingSuccess and biddingFailed send win or loss notices for the current
 * ad.
 */
package com.quamenia.adapter.ylh;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.quamenia.advert.AdEventType;

import java.util.HashMap;

/**
 * 广点通 开屏广告适配器
 *
 */
public class SplashAdapter extends com.quamenia.adapter.SplashAdapter implements SplashADListener {

    private SplashAD mAdvert;
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private ViewGroup container;

    public SplashAdapter(String posID) {
        super(posID);
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        GDTAdSdk.initWithoutStart(context, appID);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }

    @Override
    public void loadAd(Activity activity) {
        mIsLoading = true;
        // Clearing mIsShowing here is what lets a new splash ad become valid after a previous one
        // was shown.
        mIsShowing = false;
        mAdvert = new SplashAD(activity, mPosID, this, 0);
        mAdvert.fetchAdOnly();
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
        // Valid only after loading and before showAd; mIsShowing is cleared only by loadAd in this
        // class.
        return (mAdvert != null && !isLoading() && !isShowing() && mAdvert.isValid());
    }

    @Override
    public float getEffectiveCPM() {
        return mAdvert.getECPM();
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {
        if (mAdvert == null) {
            return;
        }
        // The float eCPM is cast to int, which drops the fraction: 123.9 becomes 123.
        mAdvert.sendWinNotification((int)ecpm);
    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {
        if (mAdvert == null) {
            return;
        }
        HashMap<String, Object> biddingResultMap = new HashMap<>();
        biddingResultMap.put("winPrice", ecpm);
        biddingResultMap.put("adnId", 2);
        biddingResultMap.put("lossReason", 1);
        mAdvert.sendLossNotification(biddingResultMap);
    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        // The container is emptied before the SDK draws into it, and mIsShowing is set after the
        // SDK's showAd returns.
        container.removeAllViews();
        mAdvert.showAd(this.container);
        mIsShowing = true;
    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADExposure() {
        // AD_SHOW carries the container and is posted 1000 ms after exposure through a Handler
        // tied to the calling thread's Looper.
        new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
    }

    @Override
    public void onADClicked() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADDismissed() {
        // Dismissal posts AD_CLOSE but leaves mIsShowing set.
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode(), adError.getErrorMsg());
        } else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // The expiry timestamp from the SDK is not stored, so validity afterwards rests on
        // mAdvert.isValid().
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

}
