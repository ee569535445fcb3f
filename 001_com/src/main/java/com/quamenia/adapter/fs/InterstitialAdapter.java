/*
 * Adapts FissionSdk interstitial ads to the app's interstitial adapter base. loadAd requests one
 * ad with this object as load listener, and onLoad keeps the first ad. Only onMaterialCached
 * reports AD_LOADED and registers this object for the click, show and close callbacks. showAd
 * displays the stored ad on the given Activity and marks it as showing. onClose posts AD_CLOSE and
 * drops the ad, so a new loadAd is needed before the next show. isValid combines the stored ad
 * with the loading and showing flags.
 */
package com.quamenia.adapter.fs;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.quamenia.advert.AdEventType;
import com.zm.fissionsdk.api.FissionConfig;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

import java.util.List;
import java.util.UUID;

public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter implements IFissionLoadManager.InterstitialLoadListener, IFissionInterstitial.InterstitialInteractionListener {

    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private IFissionInterstitial mAdvert;

    public InterstitialAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        // Reads the eCPM from the stored ad, so it needs an onLoad that delivered an ad; after
        // onClose, mAdvert is null again.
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
        // onClose clears mIsShowing and drops the ad, so a closed ad does not report valid again.
        return null != mAdvert && !isLoading() && !isShowing();
    }

    @Override
    public void loadAd(Activity activity) {
        // This is cleared by onError, onMaterialCached or onMaterialCacheFailed, not by an onLoad
        // that delivers an ad.
        mIsLoading = true;
        FissionSlot.Builder builder = new FissionSlot.Builder()
                .setContext(activity)
                .setRequestId(UUID.randomUUID().toString())
                .setSlotType(3)
                .setSlotId(mPosID)
                .setCount(1);
        // The result arrives through onError or onLoad, followed by onMaterialCached or
        // onMaterialCacheFailed once an ad is delivered.
        FissionSdk.getLoadManager().loadInterstitial(builder.build(), this);
    }

    @Override
    public void onError(int code, String msg) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED);
    }

    @Override
    public void onLoad(List<IFissionInterstitial> list) {
        // The first ad is stored, but it is reported as loaded only after its material is cached.
        // A null or empty list is reported as a failure, like onError.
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
    public void onClose() {
        // Dropping the ad makes isValid false until a later loadAd delivers a new ad and caches
        // it.
        postAdvertEvent(AdEventType.AD_CLOSE);
        mIsShowing = false;
        mAdvert = null;
    }

    @Override
    public void onShow() {
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void onShowFailed(int code, String msg) {
        // Clearing mIsShowing while keeping mAdvert lets isValid report true again for the same
        // ad.
        mIsShowing = false;
        postAdvertEvent(AdEventType.AD_FAILED, code, msg);
    }

    @Override
    public void onMaterialCached() {
        mIsLoading = false;
        // The interaction listener is attached only here, so click, show and close callbacks are
        // wired only after the material is cached.
        mAdvert.setInterstitialInteractionListener(this);
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onMaterialCacheFailed(int code, String msg) {
        mIsLoading = false;
        // The SDK error code and message are passed along with the failure event.
        postAdvertEvent(AdEventType.AD_FAILED, code, msg);
    }

    @Override
    public void showAd(Activity activity) {
        // Needs a stored ad, so call this after AD_LOADED or when isValid is true. mIsShowing is
        // set after the SDK call returns.
        mAdvert.showInterstitial(activity);
        mIsShowing = true;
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
