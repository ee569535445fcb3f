/*
 * Adapts the ad SDK's banner ad to the app's banner adapter contract. loadAd creates a fresh
 * banner for the position ID, and the SDK then calls back into this listener. Each callback
 * updates the loading and showing flags and forwards the outcome as an AdEventType through
 * postAdvertEvent. showAd places the banner view in a caller-supplied container and keeps that
 * container so the delayed show event can carry it. init configures the shared SDK singleton.
 */
package com.quamenia.adapter.ag;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.quamenia.ad.AdConfig3;
import com.quamenia.ad.AdSdk4;
import com.quamenia.ad.BannerAd2;
import com.quamenia.ad.BannerAdListener2;
import com.quamenia.ad.CustomController2;
import com.quamenia.ad.InitCallback;
import com.quamenia.advert.AdEventType;

import java.util.UUID;

public class BannerAdapter extends com.quamenia.adapter.BannerAdapter implements BannerAdListener2 {

    private ViewGroup container;

    private boolean mIsLoading = false;

    private boolean mIsShowing = false;

    private BannerAd2 mAdvert;

    /**
     * Request ID to assign on the next show. It is regenerated after each show so successive
     * impressions carry distinct IDs.
     */
    private String requestID = UUID.randomUUID().toString();

    public BannerAdapter(String posID){
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        // Needs loadAd to have run first, because mAdvert is null until then.
        return (float)mAdvert.getBidPrice();
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        // Configures the singleton SDK instance. The init callbacks below are empty, so init
        // success or failure is not reported anywhere.
        AdSdk4.getInstance().setPersonalizedAdvertisingOn(true);
        AdSdk4.getInstance().init(context, new AdConfig3.Builder().appId(appID).showLog(true)
                .customController(new CustomController2() {
                    @Override
                    public String getOaid() {
                        return DeviceIdentifier.getOAID(context);
                    }
                    // This banner configuration denies location and phone state but allows Android
                    // ID and Wi-Fi state, while the other adapters in this package allow all four.
                    @Override
                    public boolean canReadLocation() { return false; }
                    @Override
                    public boolean canUsePhoneState() { return false; }
                    @Override
                    public boolean canUseAndroidId() { return true; }
                    @Override
                    public boolean canUseWifiState() { return true; }
                }).setInitCallback(new InitCallback() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                }).build());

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
        // Ready only when the SDK reports the ad ready and the ad is neither loading nor already
        // on screen.
        return mAdvert!=null && mAdvert.isReady() && !isLoading() && !isShowing();
    }

    @Override
    public void loadAd(Activity activity, int widthDp, int heightDp) {
        // The flag is cleared by either the load-success or the load-error callback.
        mIsLoading = true;
        AdRequest request = new AdRequest.b().setCodeId(mPosID).build();
        mAdvert = new BannerAd2(request, this, true, true);
        mAdvert.loadAd();
    }

    @Override
    public void onBannerAdClick() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onBannerAdClosed() {
        mIsShowing = false;
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onBannerAdLoadError(AdError adError) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode(), adError.getMessage());
    }

    @Override
    public void onBannerAdLoadSuccess() {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onBannerAdShow() {
        // The current ID is stored on the base before the delayed AD_SHOW is posted, and only then
        // replaced. This keeps getRequestID returning this impression's ID until the next show.
        setRequestID(requestID);
        // The no-argument Handler binds to the calling thread's Looper. AD_SHOW is posted one
        // second later, with the container as an extra argument.
        new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
        requestID = UUID.randomUUID().toString();
    }

    @Override
    public void onBannerAdShowError(AdError adError) {
        mIsLoading = false;
        // A show failure clears only the loading flag and is reported as a resource error carrying
        // just the error code.
        postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, adError.getErrorCode());
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        container = adContainer;
        // Nothing is added, and mIsShowing stays false, unless the ad is ready and returns a
        // non-null view.
        if (mAdvert != null && mAdvert.isReady()) {
            View bannerView = mAdvert.getBannerView();
            if (bannerView != null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                container.addView(bannerView, layoutParams);
                mIsShowing = true;
            }
        }
    }

    /**
     * This adapter ignores bidding results.
     */
    @Override
    public void biddingSuccess(String adpCode, float ecpm) { }

    @Override
    public void biddingFailed(String adpCode, float ecpm) { }

}
