/*
 * Adapts FissionSdk splash ads to the app's splash adapter base. loadAd requests one splash ad,
 * and onLoad keeps the first one. onMaterialCached clears loading, registers this object for the
 * interaction callbacks and posts AD_LOADED. showAd empties the caller's ViewGroup and lets the
 * SDK render the splash into it, saving that group as the container that the delayed AD_SHOW event
 * reports. isValid also asks the ad itself whether it is ready.
 */
package com.quamenia.adapter.fs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.quamenia.advert.AdEventType;
import com.zm.fissionsdk.api.FissionConfig;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.List;
import java.util.UUID;

public class SplashAdapter extends com.quamenia.adapter.SplashAdapter implements IFissionLoadManager.SplashLoadListener, IFissionSplash.SplashInteractionListener {

    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    /**
     * Saved by showAd and read when the delayed AD_SHOW post runs.
     */
    private ViewGroup container;
    private IFissionSplash mAdvert;

    public SplashAdapter(String posID) {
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
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public boolean isValid() {
        // The null test comes first, so short-circuit evaluation never calls isReady when no ad is
        // stored.
        return null != mAdvert && mAdvert.isReady() && !isLoading() && !isShowing();
    }

    @Override
    public void loadAd(Activity activity) {
        // This is cleared by onError, onMaterialCached, onMaterialCacheFailed or an onLoad without
        // ads.
        mIsLoading = true;
        FissionSlot.Builder builder = new FissionSlot.Builder().
                setContext(activity)
                .setRequestId(UUID.randomUUID().toString())
                .setSlotType(2)
                .setSlotId(mPosID)
                .setCount(1);
        // This object receives onError or onLoad, then the material cache callbacks.
        FissionSdk.getLoadManager().loadSplash(builder.build(), this);
    }

    @Override
    public void onError(int code, String msg) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, code, msg);
    }

    @Override
    public void onLoad(List<IFissionSplash> list) {
        // The first ad is stored. AD_LOADED waits for onMaterialCached. A null or empty list is
        // reported as a failure, like onError.
        if (null != list && !list.isEmpty()) {
            this.mAdvert = list.get(0);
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
    public void onPresent() {

    }

    @Override
    public void onClose() {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onShow() {
        // 延迟1秒上报展示事件
        new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
    }

    @Override
    public void onShowFailed(int code, String msg) {
        // Unlike onError and onMaterialCacheFailed, this failure event drops the SDK code and
        // message.
        postAdvertEvent(AdEventType.AD_FAILED);
    }

    @Override
    public void onSkip() {
        // Skipping is reported like closing, so listeners see AD_CLOSE in both cases.
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onMaterialCached() {
        mIsLoading = false;
        mAdvert.setSplashInteractionListener(this);
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onMaterialCacheFailed(int code, String msg) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, code, msg);
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        container = viewGroup;
        // The container is saved even when no ad is stored. In that case the group is left
        // untouched and mIsShowing is not set.
        if (null != mAdvert) {
            // Existing children are removed first, so the splash becomes the only content of the
            // group.
            viewGroup.removeAllViews();
            mAdvert.showSplash(container);
            mIsShowing = true;
        }
    }

    /**
     * Bidding results are accepted but trigger no action in this adapter.
     */
    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {

    }

}
