/*
 * Loads and plays a rewarded video through RewardVideoAD and forwards its callbacks as AdEventType
 * events. loadAd replaces the ad and marks it loading. The ad counts as loaded only at
 * onVideoCached, not onADLoad, so AD_LOADED waits for the video. Show, exposure, reward, click and
 * close callbacks map to AD_SHOW, PLAY_START, AD_REWARD, AD_CLICK and AD_CLOSE.
 */
package com.quamenia.adapter.ylh;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.quamenia.advert.AdEventType;

import java.util.Map;

/**
 * 广点通 激励广告适配器
 *
 */
public class RewardVideoAdapter extends com.quamenia.adapter.RewardVideoAdapter implements RewardVideoADListener {

    private RewardVideoAD mAdvert;
    private boolean mIsLoading = false;

    public RewardVideoAdapter(String posID) {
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
    public void loadAd(Context context) {
        mIsLoading = true;
        mAdvert = new RewardVideoAD(context, mPosID, this, true);
        mAdvert.loadAD();
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public boolean isValid() {
        // Validity comes from the SDK alone, and mIsLoading is not consulted.
        return (mAdvert != null && mAdvert.isValid());
    }

    @Override
    public float getEffectiveCPM() {
        // Reads mAdvert directly, so loadAd must come before this and before showAd.
        return mAdvert.getECPM();
    }

    @Override
    public void showAd(Activity activity) {
        mAdvert.showAD(activity);
    }

    @Override
    public void onADLoad() {
    }

    @Override
    public void onVideoCached() {
        // Loading ends here rather than in onADLoad. isLoading therefore stays true until the
        // video is cached, and an error before then counts as a load failure.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onVideoComplete() {
        postAdvertEvent(AdEventType.PLAY_FINISH);
    }

    @Override
    public void onError(AdError adError) {
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode(), adError.getErrorMsg());
        } else {
            // Errors after loading are posted without the SDK's code or message.
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The SDK's reward map is passed through as the event payload without changes.
        postAdvertEvent(AdEventType.AD_REWARD, map);
    }

    @Override
    public void onADShow() {
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void onADExpose() {
        postAdvertEvent(AdEventType.PLAY_START);
    }

    @Override
    public void onADClose() {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onADClick() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

}
