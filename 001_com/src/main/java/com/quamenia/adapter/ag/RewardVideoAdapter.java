/*
 * Adapts the ad SDK's rewarded video to the app's reward adapter contract. loadAd creates a new
 * SDK ad and sets mIsLoading, and load success clears the flag and posts AD_LOADED. Playback
 * callbacks are forwarded one-to-one as events: show, play start, play end, skip, click, close and
 * reward verification. There is no showing flag, so validity depends only on SDK readiness and the
 * loading flag.
 */
package com.quamenia.adapter.ag;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.quamenia.ad.AdConfig3;
import com.quamenia.ad.AdSdk4;
import com.quamenia.ad.CustomController2;
import com.quamenia.ad.InitCallback;
import com.quamenia.ad.RewardVideoAd2;
import com.quamenia.ad.RewardVideoAdListener;
import com.quamenia.advert.AdEventType;

public class RewardVideoAdapter extends com.quamenia.adapter.RewardVideoAdapter implements RewardVideoAdListener {

    private boolean mIsLoading = false;

    private RewardVideoAd2 mAdvert;

    public RewardVideoAdapter(String posID){
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        // Needs loadAd first, because mAdvert is null before that.
        return (float)mAdvert.getBidPrice();
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        // Uses the same configuration with all permissions granted. Unlike the other adapters, it
        // writes init success and failure to the debug log.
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
                        Log.d("Robin", "init--------------onSuccess-----------");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.d("Robin", "init--------------onFail-----------" + code + ":" + msg);
                    }
                }).build());
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public boolean isValid() {
        // An ad that is already playing is not excluded here, because no showing state is tracked.
        return mAdvert!=null && mAdvert.isReady() && !isLoading();
    }

    @Override
    public void loadAd(Context context) {
        mIsLoading = true;
        AdRequest request = new AdRequest.b().setCodeId(mPosID).build();
        mAdvert = new RewardVideoAd2(request, this);
        mAdvert.loadAd();
    }

    @Override
    public void onAdSkip() {
        postAdvertEvent(AdEventType.PLAY_SKIP);
    }

    @Override
    public void onRewardAdClick() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onRewardAdClosed() {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }
    /**
     * The cached callback does nothing; loading ends on load success instead.
     */
    @Override
    public void onRewardAdLoadCached() {
    }

    @Override
    public void onRewardAdLoadError(AdError adError) {
        // While loading, an error becomes AD_FAILED carrying only the error code. Otherwise it
        // becomes AD_RESOURCE_ERROR with no extras.
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode());
        }
        else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }

    @Override
    public void onRewardAdLoadSuccess() {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onRewardAdPlayEnd() {
        postAdvertEvent(AdEventType.PLAY_FINISH);
    }

    @Override
    public void onRewardAdPlayStart() {
        postAdvertEvent(AdEventType.PLAY_START);
    }

    @Override
    public void onRewardAdShow() {
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void onRewardAdShowError(AdError adError) {
        // Show errors use the same loading-based split as load errors.
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode());
        }
        else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }

    @Override
    public void onRewardVerify() {
        // The reward is signalled by this event, separately from the PLAY_FINISH posted on play
        // end.
        postAdvertEvent(AdEventType.AD_REWARD);
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing unless the ad exists and is ready.
        if (mAdvert != null && mAdvert.isReady()) {
            mAdvert.showAd(activity);
        }
    }

}
