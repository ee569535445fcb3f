/*
 * Wraps the com.jalnotra.open banner behind the shared BannerAdapter. init sets the SDK's privacy
 * switches, and loadAd creates a BannerManager and starts a request. The listener callbacks then
 * become AdEventType events. The manager in mAdvert is what showAd and getEffectiveCPM read, and
 * mIsLoading and mIsShowing decide isValid.
 */
package com.quamenia.adapter.ky;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.jalnotra.open.AdManager;
import com.jalnotra.open.AdViewPrivacyConfig;
import com.jalnotra.open.BannerManager;
import com.jalnotra.open.InitSDKManager;
import com.jalnotra.open.interfaces.AdViewBannerListener;
import com.quamenia.advert.AdEventType;

import java.util.UUID;

/**
 * Connects the com.jalnotra.open banner to the base BannerAdapter. This instance receives all
 * banner callbacks.
 */
public class BannerAdapter extends com.quamenia.adapter.BannerAdapter implements AdViewBannerListener {

    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private BannerManager mAdvert;
    private ViewGroup container;

    public BannerAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        return mAdvert.getPrice();
    }

    @Override
    public void init(Context context, String appID, String key) {
        // Allows phone state, Android ID, OAID, Wi-Fi status and external writes; disallows the
        // installed app list and location.
        AdViewPrivacyConfig config = new AdViewPrivacyConfig.Builder()
                .isCanUsePhoneState(true)
                .isCanUseAndroidId(true)
                .isCanUseOAID(true)
                .isCanGetAppList(false)
                .isCanUseWifiStatus(true)
                .isCanUseWriteExternal(true)
                .isCanUseLocation(false)
                .build();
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
        // mAdvert exists as soon as loadAd runs, so the loading flag is what keeps an unfinished
        // banner from counting as valid.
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
    public void loadAd(Activity activity, int width, int height) {
        mIsLoading = true;
        mAdvert = AdManager.createBannerAd();
        // The app ID comes from getAdInfo().platformConfig, not from the appID given to init, and
        // the listener is attached only after the load call.
        mAdvert.loadBannerAd(activity, getAdInfo().platformConfig.appId, mPosID, 5);
        mAdvert.setShowCloseBtn(true);
        mAdvert.setBannerListener(this);
    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        // If the banner has no layout yet, nothing is added and mIsShowing stays false.
        if (mAdvert.getBannerLayout() != null) {
            container.removeAllViews();
            container.addView(mAdvert.getBannerLayout());
            mIsShowing = true;
        }
    }

    @Override
    public void onAdReceived() {
        // Each successful load gets a fresh random UUID as its request ID.
        setRequestID(UUID.randomUUID().toString());
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onAdFailedReceived(String msg) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, msg);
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
    public void onAdClosed() {
        // Closing also empties the container that showAd filled.
        postAdvertEvent(AdEventType.AD_CLOSE);
        container.removeAllViews();
    }
}
