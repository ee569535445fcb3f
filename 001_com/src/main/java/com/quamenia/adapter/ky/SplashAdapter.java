/*
 * Wraps the com.jalnotra.open splash ad behind the shared SplashAdapter. loadAd creates a
 * SpreadManager and starts a request, and showAd empties the container before handing it to the
 * manager. Listener callbacks become AdEventType events. The ad counts as loaded only once
 * onRenderSuccess fires, and the show and close events are each posted one second late.
 */
package com.quamenia.adapter.ky;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.jalnotra.open.AdManager;
import com.jalnotra.open.AdViewPrivacyConfig;
import com.jalnotra.open.InitSDKManager;
import com.jalnotra.open.SpreadManager;
import com.jalnotra.open.interfaces.AdViewSpreadListener;
import com.quamenia.advert.AdEventType;

/**
 * Connects the com.jalnotra.open splash ad to the base SplashAdapter; the SDK itself draws into the
 * container.
 */
public class SplashAdapter extends com.quamenia.adapter.SplashAdapter implements AdViewSpreadListener {

    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private SpreadManager mAdvert;
    private ViewGroup container;

    public SplashAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        return mAdvert.getPrice();
    }

    @Override
    public void init(Context context, String appID, String key) {
        AdViewPrivacyConfig config = new AdViewPrivacyConfig.Builder()
                .isCanUsePhoneState(true)
                .isCanUseAndroidId(true)
                .isCanUseOAID(true)
                .isCanGetAppList(false)
                .isCanUseWifiStatus(true)
                .isCanUseWriteExternal(true)
                .isCanUseLocation(false)
                .build();
        // Uses the same privacy switches as the other adapters in this package; app list and
        // location stay off.
        InitSDKManager.getInstance().init(context, config, null);
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {

    }

    @Override
    public boolean isValid() {
        // mAdvert is set as soon as loadAd runs, so validity waits for onRenderSuccess or
        // onAdFailedReceived to clear mIsLoading.
        return mAdvert != null && !isLoading() && !isShowing();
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
    public void loadAd(Activity activity) {
        mIsLoading = true;
        mAdvert = AdManager.createSpreadAd();
        // The app ID is read from getAdInfo().platformConfig, and the listener is attached after
        // the load call.
        mAdvert.loadSpreadAd(activity, getAdInfo().platformConfig.appId, mPosID);
        mAdvert.setSpreadListener(this);
    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        // Without a prior loadAd nothing is drawn and mIsShowing stays false.
        if (mAdvert != null) {
            container.removeAllViews();
            mAdvert.showAd(this.container);
            mIsShowing = true;
        }
    }

    @Override
    public void onRenderSuccess() {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onAdFailedReceived(String msg) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, msg);
    }

    /**
     * Receiving the ad is ignored; only a finished render marks it loaded.
     */
    @Override
    public void onAdReceived() {

    }

    @Override
    public void onAdDisplayed() {
        // AD_SHOW carries the container and is posted one second after display, on the calling
        // thread's Looper.
        new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
    }

    @Override
    public void onAdClicked() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onAdSpreadPrepareClosed() {
        // AD_CLOSE follows one second after the SDK signals the splash is about to close;
        // mIsShowing is never cleared in this class.
        new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_CLOSE), 1000);
    }
}
