/*
 * Wraps the KsAdSDK splash screen ad behind the shared SplashAdapter base. init starts the SDK,
 * and loadAd requests an ad for the numeric position ID with this object as the load listener. The
 * SDK callbacks become AdEventType events through postAdvertEvent. The loaded KsSplashScreenAd
 * kept in mAdvert is what showAd, getEffectiveCPM and both bidding methods act on, so they need a
 * successful load first. mIsLoading and mIsShowing, together with the ad's own enable flag, decide
 * isValid.
 */
package com.quamenia.adapter.ks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.quamenia.advert.AdEventType;
import com.quamenia.advert.Platform;

import java.lang.reflect.Field;

public class SplashAdapter extends com.quamenia.adapter.SplashAdapter implements KsLoadManager.SplashScreenAdListener {

    /**
     * True from loadAd until onSplashScreenAdLoad or onError; onError reads it to tell a failed
     * request from a later error.
     */
    private boolean mIsLoading = false;
    /**
     * Set by showAd and never cleared in this class, so after one show this instance no longer
     * reports itself valid.
     */
    private boolean mIsShowing = false;
    /**
     * Kept so the delayed AD_SHOW posted from onAdShowStart can pass the container on.
     */
    private ViewGroup container;
    private KsSplashScreenAd mAdvert;
    private View view;

    public SplashAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        return mAdvert.getECPM();
    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
        mIsLoading = false;
        // A null result still ends the load, but it is reported as AD_FAILED with a fixed message
        // instead of being stored.
        if (ksSplashScreenAd != null) {
            mAdvert = ksSplashScreenAd;
            postAdvertEvent(AdEventType.AD_LOADED);
        } else {
            postAdvertEvent(AdEventType.AD_FAILED, "广告结果为空");
        }
    }

    @Override
    public void onError(int code, String msg) {
        // An error while a request is outstanding is a load failure carrying the SDK code and
        // message; any other error is posted as AD_RESOURCE_ERROR without details.
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, code, msg);
        } else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }

    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void init(Context context, String appID, String key) {
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appID)
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }

                })
                .setStartCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }

                })
                .build());
        KsAdSDK.start();
    }

    @Override
    public boolean isValid() {
        return mAdvert != null && !isLoading() && !isShowing() && mAdvert.isAdEnable();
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
        // mPosID must parse as a long; a non-numeric ID makes parseLong throw
        // NumberFormatException after mIsLoading is already true.
        KsScene scene = new KsScene.Builder(Long.parseLong(mPosID)).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, this);
    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        view = mAdvert.getView(container.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                postAdvertEvent(AdEventType.AD_CLICK);
            }

            @Override
            public void onAdShowError(int code, String msg) {
                postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, code, msg);
            }

            @Override
            public void onAdShowStart() {
                // AD_SHOW carries the container and is posted one second after the SDK reports the
                // start, through a Handler on the calling thread's Looper.
                new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, SplashAdapter.this.container), 1000);
            }

            @Override
            public void onAdShowEnd() {
                postAdvertEvent(AdEventType.AD_CLOSE);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            // A skip is reported as PLAY_SKIP followed by AD_CLOSE, so close handling runs for
            // skips as well as for normal ends.
            @Override
            public void onSkippedAd() {
                postAdvertEvent(AdEventType.PLAY_SKIP);
                postAdvertEvent(AdEventType.AD_CLOSE);
            }
        });
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Earlier children are removed so only this ad remains, and mIsShowing is set only once
        // the view is attached.
        container.removeAllViews();
        container.addView(view);
        mIsShowing = true;
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {
        // The price is truncated to an int, e.g. 12.9 becomes 12.
        mAdvert.setBidEcpm((int) ecpm);
    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {
        // The loss report uses the other bidder's truncated price, this position ID as the request
        // ID, and the winning platform's name looked up from adpCode.
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.setWinEcpm((int) ecpm);
        reason.setAdRequestId(mPosID);
        reason.setAdnName(Platform.fromName(adpCode).getName());
        reason.setAdnMaterialType(1);
        reason.setIsShow(0);
        reason.setIsClick(0);
        try {
            Field[] fields = AdExposureFailedReason.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                Object value = field.get(reason);
            }
        } catch (IllegalAccessException e) {

        }
        mAdvert.reportAdExposureFailed(2, reason);
    }
}
