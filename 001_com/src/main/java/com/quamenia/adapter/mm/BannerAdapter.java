/*
 * Wraps the SDK's native express ad as a banner. init configures the SDK with token and key.
 * loadAd builds a slot of the requested width and height and creates the ad with this object as
 * its listener. The SDK then answers through onRenderSuccess or onNoAd. The rendered view is kept
 * until showAd moves it into the caller's container. mIsLoading and mIsShowing gate isValid, so it
 * is false while a load is pending or the ad is on screen.
 */
package com.quamenia.adapter.mm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.wangmai.appsdkdex.WMAdSdk;
import com.wangmai.appsdkdex.ads.WMAdNativeExpress;
import com.wangmai.common.Ilistener.XAdNativeExpressListener;
import com.wangmai.common.bean.WMAdSlot;
import com.quamenia.advert.AdEventType;

public class BannerAdapter extends com.quamenia.adapter.BannerAdapter implements XAdNativeExpressListener {
    public BannerAdapter(String posID) {
        super(posID);
    }

    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private WMAdNativeExpress mAdvert;
    private ViewGroup container;
    private View mView;

    @Override
    public float getEffectiveCPM() {
        // Reads the price straight from the SDK object, so loadAd must have run first.
        return mAdvert.getECPM();
    }

    @Override
    public void init(Context context, String appId, String appKey) {
        WMAdSdk.Builder builder = new WMAdSdk.Builder();
        builder.setToken(appId).setkey(appKey);
        // The success and failure callbacks are empty, so the result of SDK start-up is not passed
        // to the base class.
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
    public void loadAd(Activity activity, int width, int height) {
        WMAdSlot adSlot = new WMAdSlot.Builder().setSlotId(mPosID).setAdSize(width, height).builder();
        mAdvert = new WMAdNativeExpress(adSlot, this);
        // onRenderSuccess or onNoAd clears this again, whichever one the SDK calls.
        mIsLoading = true;
    }

    @Override
    public void onAdRequest() {

    }

    @Override
    public void onRenderSuccess(View view, int width, int height) {
        mIsLoading = false;
        // The rendered view is held so that showAd can attach it later.
        mView = view;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onNoAd(String msg) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, msg);
    }

    @Override
    public void onClick() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onExposure() {
        // AD_SHOW is posted one second after the exposure callback, together with the container
        // from showAd. The no-argument Handler uses the looper of the calling thread.
        new Handler().postDelayed(() -> {
            postAdvertEvent(AdEventType.AD_SHOW, container);
        }, 1000);
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {

    }

    @Override
    public void onAdClose() {
        mIsShowing = false;
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onADIsVideo(boolean isVideo) {

    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        // An Android view can have only one parent, so it is detached from any earlier container
        // first. removeAllViews empties that whole old parent, not just this view.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeAllViews();
        }
        container.removeAllViews();
        container.addView(mView);
        mIsShowing = true;
    }
}
