/*
 * Wraps an ATSplashAd behind the app's splash adapter base class and turns its callbacks into
 * AdEventType events. loadAd stores the activity and starts the load, and showAd later uses that
 * activity to draw the ad into a container. Load results clear mIsLoading, and showAd sets
 * mIsShowing. The container is remembered so the delayed AD_SHOW event can carry it.
 */
package com.quamenia.adapter.tk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.quamenia.advert.AdEventType;

public class SplashAdapter extends com.quamenia.adapter.SplashAdapter implements ATSplashAdListener {
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private ATSplashAd mAdvert;
    /**
     * Holds the activity from the latest loadAd. showAd needs it, so loadAd must run before
     * showAd.
     */
    private Activity mActivity;
    private ViewGroup container;
    private float ecpm;

    public SplashAdapter(String posID) {
        super(posID);
    }
    @Override
    public float getEffectiveCPM() {
        if (mAdvert.checkAdStatus().getATTopAdInfo() != null)
            ecpm = (float) mAdvert.checkAdStatus().getATTopAdInfo().getEcpm() * 100;
        // Returns the last cached value, 0 at first, or the top-ad eCPM times 100, so 2.0 gives
        // 200.0f.
        return ecpm;
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        ATSDK.init(context, appID, appKey);
        ATSDK.start();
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
        return mAdvert != null && !isLoading() && !isShowing() && mAdvert.isAdReady();
    }

    @Override
    public void loadAd(Activity context) {
        this.mActivity = context;
        mIsLoading = true;
        // The 5000 argument is the timeout handed to the SDK for this load, and its expiry arrives
        // through onAdLoadTimeout.
        mAdvert = new ATSplashAd(context, mPosID, this, 5000);
        mAdvert.loadAd();
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onNoAdError(AdError adError) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, adError.getCode(), adError.getDesc());
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        // AD_SHOW is posted one second later on the calling thread's Looper, with the container
        // that showAd stored.
        new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onAdLoadTimeout() {
        // A load timeout is reported as AD_CLOSE rather than AD_FAILED, so listeners treat it as
        // the splash ending.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        container = adContainer;
        // The ad is shown in the given container using the activity that loadAd stored.
        mAdvert.show(mActivity, adContainer);
        mIsShowing = true;
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {
    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {
    }
}
