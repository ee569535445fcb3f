/*
 * Wraps the SDK's interstitial ad. loadAd builds a muted slot, creates the ad with this object as
 * its listener and starts loading. The SDK answers through onAdRequest, treated as loaded, or
 * through onNoAd. showAd displays the ad on the given activity, and the listener callbacks turn
 * SDK clicks, exposures and closes into base-class ad events. The two flags keep isValid false
 * while a load is pending or the ad is on screen.
 */
package com.quamenia.adapter.mm;

import android.app.Activity;
import android.content.Context;

import com.wangmai.appsdkdex.WMAdSdk;
import com.wangmai.appsdkdex.ads.WMAdInterstitial;
import com.wangmai.common.Ilistener.XAdInterstitialListener;
import com.wangmai.common.bean.WMAdSlot;
import com.quamenia.advert.AdEventType;

public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter implements XAdInterstitialListener {
    public InterstitialAdapter(String posID) {
        super(posID);
    }

    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private WMAdInterstitial mAdvert;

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
        // The flag is set before load(), so a callback that arrives during that call finds it
        // raised and can clear it.
        mIsLoading = true;
        WMAdSlot adSlot = new WMAdSlot.Builder().setSlotId(mPosID).setMuted(true).builder();
        mAdvert = new WMAdInterstitial(adSlot, this);
        mAdvert.load();
    }

    @Override
    public void onAdRequest() {
        // The request callback is taken here as the load being complete.
        mIsLoading = false;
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
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {

    }

    @Override
    public void onAdClose() {
        postAdvertEvent(AdEventType.AD_CLOSE);
        // Showing is cleared only after AD_CLOSE is posted, so a receiver of that event still sees
        // isShowing() as true.
        mIsShowing = false;
    }

    @Override
    public void showAd(Activity activity) {
        mAdvert.show(activity);
        // The ad is marked as showing only after show() returns.
        mIsShowing = true;
    }
}
