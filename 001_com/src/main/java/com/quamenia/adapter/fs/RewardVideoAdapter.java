/*
 * Adapts FissionSdk reward videos to the app's reward video base. loadAd requests one video, and
 * onLoad stores the first one and resets the shown flag. onMaterialCached then clears loading,
 * registers this object for the playback callbacks and posts AD_LOADED. showAd marks the ad as
 * shown and plays it on the Activity. The playback callbacks map to AD_SHOW, AD_CLICK, AD_CLOSE,
 * PLAY_FINISH, AD_REWARD and AD_FAILED. mIsShown is cleared only when onLoad stores a new ad, not
 * on close or on failure.
 */
package com.quamenia.adapter.fs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quamenia.advert.AdEventType;
import com.zm.fissionsdk.api.FissionConfig;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;

import java.util.List;
import java.util.UUID;

/**
 * Wraps one FissionSdk reward video. Validity depends on loading and on whether the ad has been
 * shown.
 */
public class RewardVideoAdapter extends com.quamenia.adapter.RewardVideoAdapter implements IFissionLoadManager.RewardVideoLoadListener, IFissionRewardVideo.RewardVideoInteractionListener {

    private boolean mIsLoading = false;
    /**
     * True from showAd until onLoad stores the next ad; isValid uses it in place of a showing
     * flag.
     */
    private boolean mIsShown = false;
    private IFissionRewardVideo mAdvert;

    public RewardVideoAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        // Reads the eCPM from the stored ad, so it needs an earlier onLoad that delivered an ad.
        return mAdvert.getECpm();
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        // Both init callbacks are empty, so SDK setup posts no adapter event either way.
        FissionSdk.init(context, new FissionConfig.Builder()
                .setToken(appKey)
                .setAppId(appID)
                .build(), new FissionSdk.InitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public boolean isValid() {
        // Once shown, the ad is no longer valid until a new one is delivered.
        return null != mAdvert && !isLoading() && !mIsShown;
    }

    @Override
    public void loadAd(Context context) {
        // This is cleared by onError, onMaterialCached, onMaterialCacheFailed or an onLoad without
        // ads.
        mIsLoading = true;
        FissionSlot.Builder builder = new FissionSlot.Builder().setContext(context)
                .setRequestId(UUID.randomUUID().toString())
                .setSlotType(2)
                .setSlotId(mPosID)
                .setCount(1);
        // This object receives onError or onLoad, then the material cache callbacks.
        FissionSdk.getLoadManager().loadRewardVideo(builder.build(), this);
    }

    @Override
    public void onError(int code, String msg) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, code, msg);
    }

    @Override
    public void onLoad(List<IFissionRewardVideo> list) {
        // The first ad is stored. AD_LOADED waits for onMaterialCached. A null or empty list is
        // reported as a failure, like onError.
        if (null != list && !list.isEmpty()) {
            mAdvert = list.get(0);
            // Resetting here lets a fresh ad become valid. After one show, a new load sets this
            // back to false, and isValid turns true once onMaterialCached clears mIsLoading.
            mIsShown = false;
        } else {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED);
        }
    }

    @Override
    public void onClick(View view) {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onClose() {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onShow() {
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void onShowFailed(int code, String msg) {
        // A show failure leaves mIsShown set, so isValid stays false for this ad.
        postAdvertEvent(AdEventType.AD_FAILED, code, msg);
    }

    @Override
    public void onVideoComplete() {
        postAdvertEvent(AdEventType.PLAY_FINISH);
    }

    @Override
    public void onVideoError() {
        // Playback errors carry no code, so the event has only its type.
        postAdvertEvent(AdEventType.AD_FAILED);
    }

    @Override
    public void onRewardVerify(boolean b, int i, Bundle bundle) {
        if (b) {
            postAdvertEvent(AdEventType.AD_REWARD);
        }
    }

    @Override
    public void onMaterialCached() {
        mIsLoading = false;
        // Playback callbacks are wired only after the material is cached, before AD_LOADED is
        // posted.
        mAdvert.setRewardInteractionListener(this);
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onMaterialCacheFailed(int code, String msg) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, code, msg);
    }

    @Override
    public void showAd(Activity activity) {
        // mIsShown is set before showReward is called, so isValid already returns false while
        // playback starts.
        mIsShown = true;
        mAdvert.showReward(activity);
    }

}
