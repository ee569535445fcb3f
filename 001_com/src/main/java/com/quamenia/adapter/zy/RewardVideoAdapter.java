/*
 * Adapts a RewardVideoAdvert to the rewarded-video adapter. loadAd starts a load with this object
 * as its listener, showAd plays the video over an activity once the advert reports itself valid,
 * and the callbacks become AdEventType events via postAdvertEvent. Only mIsLoading is kept
 * locally; it spans loadAd to the cache callback or a load failure, while validity and price come
 * from the advert.
 */
package com.quamenia.adapter.zy;

import android.app.Activity;
import android.content.Context;

import com.quamenia.ad.Reward;
import com.quamenia.ad.RewardVideoAdvert;
import com.quamenia.ad.RewardVideoAdListener2;
import com.quamenia.ad.AdSdkConfig;
import com.quamenia.advert.AdEventType;

/**
 * 自有激励视频广告适配
 */
public class RewardVideoAdapter extends com.quamenia.adapter.RewardVideoAdapter implements RewardVideoAdListener2 {

    private boolean mIsLoading = false;
    private RewardVideoAdvert mAdvert;

    public RewardVideoAdapter(String posId) {
        super(posId);
    }

    @Override
    public void init(Context context, String appId, String appKey) {
        AdSdkConfig.init(context, appId);
    }

    @Override
    public void loadAd(Context context) {
        mIsLoading = true;
        mAdvert = new RewardVideoAdvert(context, mPosID, this);

        mAdvert.openAdInNativeBrowser(true);
        mAdvert.loadAd();
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public void showAd(Activity activity) {
        if (mAdvert != null && mAdvert.isValid()) {
            mAdvert.show(activity);
        }
    }

    @Override
    public float getEffectiveCPM() {
        return mAdvert.getPrice();
    }

    @Override
    public boolean isValid() {
        return mAdvert.isValid();
    }

    /**
     * Loading stays on here; AD_LOADED is posted only once the video is cached.
     */
    @Override
    public void onRewardVideoAdLoaded() {

    }

    @Override
    public void onRewardVideoCached(boolean isCache) {
        // isCache is not checked, so every cache callback ends loading and posts AD_LOADED.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onRewardVideoAdShown() {
        // One shown callback yields two events, AD_SHOW and then PLAY_START.
        postAdvertEvent(AdEventType.AD_SHOW);
        postAdvertEvent(AdEventType.PLAY_START);
    }

    @Override
    public void onRewardVideoAdClicked() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onRewarded(Reward reward) {
        // The Reward contents are not passed on; only AD_REWARD is posted.
        postAdvertEvent(AdEventType.AD_REWARD);
    }

    @Override
    public void onRewardVideoAdComplete() {
        postAdvertEvent(AdEventType.PLAY_FINISH);
    }

    @Override
    public void onRewardVideoAdClosed() {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onRewardVideoAdFailedToLoad(int errorCode) {
        // The same callback serves both cases: while loading it ends the load as AD_FAILED with
        // the code, and afterwards it becomes AD_RESOURCE_ERROR without the code.
        if (isLoading()) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, errorCode);
        } else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }
}
