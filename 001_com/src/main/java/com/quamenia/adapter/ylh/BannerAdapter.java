/*
 * Wraps a UnifiedBannerView from the ad SDK and turns its callbacks into AdEventType events.
 * loadAd builds a fresh view and starts loading, and onADReceive or onNoAD end the loading state.
 * showAd places the view in a container and marks it showing until onADClosed. isValid combines
 * both flags with the SDK's own validity check, and requestID is handed on and renewed around
 * exposures while the banner is displayed.
 */
package com.quamenia.adapter.ylh;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.quamenia.advert.AdEventType;

import java.util.HashMap;
import java.util.UUID;

/**
 * 广点通 Banner 广告适配器
 *
 */
public class BannerAdapter extends com.quamenia.adapter.BannerAdapter implements UnifiedBannerADListener {

    private UnifiedBannerView mAdvert;
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private ViewGroup container;
    /**
     * Starts as a random UUID. onADExposure replaces it after each exposure while showing, and
     * onADReceive passes the current value to setRequestID when a load completes during display.
     */
    private String requestID = UUID.randomUUID().toString();

    public BannerAdapter(String posID) {
        super(posID);
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        // Registers the app ID with initWithoutStart, then calls start. Both start callbacks are
        // empty, so a failed start is not reported to the adapter.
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
    public void loadAd(Activity activity, int width, int height) {
        mIsLoading = true;
        // Each call replaces any previous view, so an ad from an earlier load is dropped.
        mAdvert = new UnifiedBannerView(activity, mPosID, this);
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
        // A view already placed by showAd stays invalid until onADClosed clears mIsShowing.
        return (mAdvert != null && !isLoading() && !isShowing() && mAdvert.isValid());
    }

    @Override
    public float getEffectiveCPM() {
        // Reads mAdvert without a null check, so this expects loadAd to have run first.
        return mAdvert.getECPM();
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {
        if (mAdvert == null) {
            return;
        }
        HashMap<String, Object> biddingResultMap = new HashMap<>();
        //竞胜方的出价
        biddingResultMap.put("winPrice", ecpm);
        //竞胜方的广告网络ID
        biddingResultMap.put("adnId", 2);
        biddingResultMap.put("lossReason", 1);
        mAdvert.sendLossNotification(biddingResultMap);
    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        // A view can have only one parent, so it is taken out of its previous parent first.
        // removeAllViews clears every child of that parent, not just the banner.
        if (mAdvert.getParent() != null) {
            ((ViewGroup)mAdvert.getParent()).removeAllViews();
        }
        container.removeAllViews();
        container.addView(mAdvert, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mIsShowing = true;
    }

    @Override
    public void onADReceive() {
        mIsLoading = false;
        if (isShowing()) {
            setRequestID(requestID);
        }
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode(), adError.getErrorMsg());
        } else if (isShowing()) {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADExposure() {
        if (isShowing()) {
            // AD_SHOW carries the container and is delayed by 1000 ms on a Handler bound to the
            // calling thread's Looper, while the requestID is renewed at once.
            new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
            requestID = UUID.randomUUID().toString();
        }
    }

    @Override
    public void onADClosed() {
        mIsShowing = false;
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onADLeftApplication() {
        postAdvertEvent(AdEventType.APP_ACTIVATION);
    }

    @Override
    public void onADClicked() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

}
