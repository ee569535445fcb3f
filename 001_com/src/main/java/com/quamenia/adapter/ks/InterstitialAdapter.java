/*
 * Adapts one Ks interstitial ad. loadAd requests it by numeric position ID, and
 * onInterstitialAdLoad keeps the first ad and maps its click, show, close and playback callbacks
 * to events. showAd sets mIsShowing and onAdClosed clears it, so isValid is false while the ad is
 * on screen and true again after it closes. biddingFailed reports a lost bid to the SDK. showAd,
 * getEffectiveCPM and biddingFailed all need a loaded ad.
 */
package com.quamenia.adapter.ks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.quamenia.advert.AdEventType;
import com.quamenia.advert.Platform;

import java.lang.reflect.Field;
import java.util.List;

public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter implements KsLoadManager.InterstitialAdListener {
    public KsInterstitialAd mAdvert;
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;

    public InterstitialAdapter(String posID) {
        super(posID);
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appID).setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                }).setStartCallback(new KsInitCallback() {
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
    public void loadAd(Activity context) {
        // Set before the request so that onError knows a load is pending; mPosID must parse as a
        // long.
        mIsLoading = true;
        KsScene scene = new KsScene.Builder(Long.parseLong(mPosID)).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, this);
    }

    @Override
    public void showAd(Activity activity) {
        mAdvert.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().build());
        // Marked as showing right after the call, which keeps isValid false until onAdClosed runs.
        mIsShowing = true;
    }

    @Override
    public boolean isValid() {
        // Valid only when an ad is held, no load is in flight and it is not on screen.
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
    public float getEffectiveCPM() {
        return mAdvert.getECPM();
    }

    @Override
    public void biddingSuccess(String adnCode, float winEcpm) {

    }

    @Override
    public void biddingFailed(String adnCode, float winEcpm) {
        // Builds the loss report the same way the banner adapter does: the winning eCPM is cut to
        // int, the position ID serves as the request ID, and Platform.fromName supplies the
        // network name.
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.setWinEcpm((int) winEcpm);
        reason.setAdRequestId(mPosID);
        reason.setAdnName(Platform.fromName(adnCode).getName());
        reason.setAdnMaterialType(1);
        reason.setIsShow(0);
        reason.setIsClick(0);
        try {
            Field[] fields = AdExposureFailedReason.class.getDeclaredFields();
            for (Field field :
                    fields) {
                field.setAccessible(true);
                field.getName();
                field.get(reason);
            }
        } catch (IllegalAccessException e) {
        }
        mAdvert.reportAdExposureFailed(2, reason);
    }

    @Override
    public void onError(int code, String msg) {
        // A pending load maps the error to AD_FAILED with details; otherwise it becomes a bare
        // AD_RESOURCE_ERROR.
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, code, msg);
        } else
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
        // A null or empty list posts AD_RESOURCE_ERROR and keeps any earlier ad. Otherwise only
        // the first ad is used.
        mIsLoading = false;
        if (list != null && !list.isEmpty()) {
            mAdvert = list.get(0);
            mAdvert.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    postAdvertEvent(AdEventType.AD_CLICK);
                }

                @Override
                public void onAdShow() {
                    postAdvertEvent(AdEventType.AD_SHOW);
                }

                // Clearing the flag here lets isValid return true again for the same ad after it
                // closes.
                @Override
                public void onAdClosed() {
                    postAdvertEvent(AdEventType.AD_CLOSE);
                    mIsShowing = false;
                }

                // Page dismiss and play errors post nothing; the close event comes only from
                // onAdClosed.
                @Override
                public void onPageDismiss() {

                }

                @Override
                public void onVideoPlayError(int code, int extra) {

                }

                @Override
                public void onSkippedAd() {
                    postAdvertEvent(AdEventType.PLAY_SKIP);
                }

                @Override
                public void onVideoPlayEnd() {
                    postAdvertEvent(AdEventType.PLAY_FINISH);
                }

                @Override
                public void onVideoPlayStart() {
                    postAdvertEvent(AdEventType.PLAY_START);
                }
            });
            postAdvertEvent(AdEventType.AD_LOADED);
        } else
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
    }

    /**
     * The reported ad count is ignored; state changes only in onInterstitialAdLoad and onError.
     */
    @Override
    public void onRequestResult(int adNumber) {

    }
}
