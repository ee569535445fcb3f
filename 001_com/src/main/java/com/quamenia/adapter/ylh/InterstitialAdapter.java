/*
 * Loads and shows an interstitial through UnifiedInterstitialAD, tracks loading and showing flags,
 * and maps SDK callbacks to AdEventType events. loadAd replaces the ad and starts loading, and
 * onADReceive or onNoAD end the loading state. showAd sets the showing flag, and onADClosed or an
 * onNoAD after loading clears it. isValid needs both flags false plus the SDK's validity, and
 * biddingFailed reports a lost auction back to the SDK.
 */
package com.quamenia.adapter.ylh;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.quamenia.advert.AdEventType;

import java.util.HashMap;

/**
 * 广点通 插屏广告适配器
 *
 */
public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter implements UnifiedInterstitialADListener {

    private UnifiedInterstitialAD mAdvert;
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;

    public InterstitialAdapter(String posID) {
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
        mAdvert = new UnifiedInterstitialAD(activity, mPosID, this);
        // Attached before loadAD so the listener exists for the whole load. Video start and
        // completion become PLAY_START and PLAY_FINISH.
        mAdvert.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoReady(long videoDurationMillis) {

            }

            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoStart() {
                postAdvertEvent(AdEventType.PLAY_START);
            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoComplete() {
                postAdvertEvent(AdEventType.PLAY_FINISH);
            }

            @Override
            public void onVideoError(AdError adError) {

            }

            @Override
            public void onVideoPageOpen() {

            }

            @Override
            public void onVideoPageClose() {

            }
        });
        mAdvert.loadAD();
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
        // An ad on screen or still loading is never valid, even if the SDK reports it valid.
        return (mAdvert != null && !isLoading() && !isShowing() && mAdvert.isValid());
    }

    @Override
    public float getEffectiveCPM() {
        // Reads mAdvert without a null check, so it expects a prior loadAd.
        return mAdvert.getECPM();
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {
        // With no ad created yet there is nothing to notify, so the loss is dropped.
        if (mAdvert == null) {
            return;
        }
        // The loss report carries the caller's ecpm as winPrice with fixed adnId and lossReason
        // values. For example, ecpm 150.5 gives {winPrice=150.5, adnId=2, lossReason=1}.
        HashMap<String, Object> biddingResultMap = new HashMap<>();
        biddingResultMap.put("winPrice", ecpm);
        biddingResultMap.put("adnId", 2);
        biddingResultMap.put("lossReason", 1);
        mAdvert.sendLossNotification(biddingResultMap);
    }

    @Override
    public void showAd(Activity activity) {
        // mIsShowing is set before show(), so a failure reported inside show() can clear it.
        mIsShowing = true;
        mAdvert.show(activity);
    }

    @Override
    public void onADReceive() {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode(), adError.getErrorMsg());
        } else {
            // After loading has ended, an error clears the showing flag along with posting
            // AD_RESOURCE_ERROR. isValid can then turn true again if the SDK still reports the ad
            // valid.
            mIsShowing = false;
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADOpened() {
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onADLeftApplication() {
        postAdvertEvent(AdEventType.APP_ACTIVATION);
    }

    @Override
    public void onADClosed() {
        postAdvertEvent(AdEventType.AD_CLOSE);
        // The flag is cleared after AD_CLOSE is posted. From here isValid depends on the SDK and
        // on no load being in progress.
        mIsShowing = false;
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

}
