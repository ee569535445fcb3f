/*
 * Wraps the SDK's splash ad. loadAd sizes the slot to the activity's current screen in dp and
 * creates the ad with this object as its listener. The SDK reports back through onAdRequest,
 * treated as loaded, or through onNoAd. showAd clears the container and lets the SDK draw into it.
 * onAdDismissed ends the showing state and posts AD_CLOSE. isValid needs an ad object and both
 * flags clear.
 */
package com.quamenia.adapter.mm;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.ViewGroup;

import com.wangmai.appsdkdex.WMAdSdk;
import com.wangmai.appsdkdex.ads.WMAdSplashad;
import com.wangmai.common.Ilistener.XAdSplashListener;
import com.wangmai.common.bean.WMAdSlot;
import com.quamenia.advert.AdEventType;

public class SplashAdapter extends com.quamenia.adapter.SplashAdapter implements XAdSplashListener {
    public SplashAdapter(String posID) {
        super(posID);
    }

    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private WMAdSplashad mAdvert;
    private ViewGroup container;

    @Override
    public float getEffectiveCPM() {
        return mAdvert.getECPM();
    }

    @Override
    public void init(Context context, String appId, String appKey) {
        WMAdSdk.Builder builder = new WMAdSdk.Builder();
        builder.setToken(appId).setkey(appKey);
        builder.build(context).init(new WMAdSdk.IInitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String msg) {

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
        return mAdvert != null && !isLoading() && !isShowing();
    }

    @Override
    public void loadAd(Activity activity) {
        mIsLoading = true;

        // screenWidthDp and screenHeightDp are in density-independent pixels and follow the
        // current orientation. For example, a portrait screen of 360 by 640 dp gives a 360 by 640
        // slot, and rotating it gives 640 by 360.
        Configuration config = activity.getResources().getConfiguration();
        WMAdSlot adSlot = new WMAdSlot.Builder().setSlotId(mPosID).setAdSize(config.screenWidthDp, config.screenHeightDp).builder();
        mAdvert = new WMAdSplashad(adSlot, this);
    }


    @Override
    public void onAdRequest() {
        // The request callback is taken as the load being finished.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onAdDismissed() {
        // Only the dismiss callback clears the showing state. The zoom-out callbacks below leave
        // it unchanged.
        mIsShowing = false;
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onClick() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onNoAd(String msg) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, msg);
    }

    @Override
    public void onExposure() {
        // AD_SHOW is delayed by one second and carries the container given to showAd. The Handler
        // uses the looper of the thread that calls onExposure.
        new Handler().postDelayed(() -> {
            postAdvertEvent(AdEventType.AD_SHOW, container);
        }, 1000);

    }

    @Override
    public void onAdZoomOut() {

    }

    @Override
    public void onAdZoomOutClick() {

    }

    @Override
    public void onAdZoomOutDismissed() {

    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {

    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        // The container is emptied so the splash becomes its only content.
        container.removeAllViews();
        mAdvert.show(this.container);
        mIsShowing = true;
    }



}
