/*
 * Wraps a KsAdSDK banner behind the app's banner adapter base. init configures and starts the SDK,
 * loadAd asks for one banner by the numeric position ID, and the SDK answers through
 * onBannerAdLoad or onError, which report through postAdvertEvent. showAd then puts the loaded
 * ad's view into the caller's container and maps its click, show, close and error callbacks to
 * events. mIsLoading and mIsShowing together decide isValid. Calls must run in the order init,
 * loadAd, then showAd once an ad is held; biddingFailed and getEffectiveCPM also need a loaded ad.
 */
package com.quamenia.adapter.ks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.quamenia.advert.AdEventType;
import com.quamenia.advert.Platform;

import java.lang.reflect.Field;
import java.util.UUID;

public class BannerAdapter extends com.quamenia.adapter.BannerAdapter implements KsLoadManager.BannerAdListener {
    private KsBannerAd mAdvert;
    /**
     * Kept so that the delayed AD_SHOW event can pass along the view that holds the banner.
     */
    private ViewGroup container;
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;

    public BannerAdapter(String posID) {
        super(posID);
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        // The init and start callbacks are empty, so no event is posted when SDK setup succeeds or
        // fails.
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
    public void loadAd(Activity activity, int width, int height) {
        // Set before the request so that onError can tell a failed load from an error that comes
        // later.
        mIsLoading = true;

        // mPosID must be a decimal number; for example "12345" becomes 12345L, and non-digits
        // throw NumberFormatException. Only the width goes into the scene; the height argument is
        // not used.
        KsScene scene = new KsScene.Builder(Long.parseLong(mPosID))
                .width(width)
                .build();
        KsAdSDK.getLoadManager().loadBannerAd(scene, this);
    }


    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        View advert = mAdvert.getView(container.getContext(), new KsBannerAd.BannerAdInteractionListener() {
            @Override
            public void onAdClicked() {
                postAdvertEvent(AdEventType.AD_CLICK);
            }

            @Override
            public void onAdShow() {
                // A new random request ID is set only when mIsShowing is already true at the
                // moment the SDK reports the show.
                if (isShowing())
                    setRequestID(UUID.randomUUID().toString());

                // new Handler() binds to the calling thread's Looper, so AD_SHOW is posted one
                // second later on that thread.
                new Handler().postDelayed(() -> {
                    postAdvertEvent(AdEventType.AD_SHOW, BannerAdapter.this.container);
                }, 1000);
            }

            @Override
            public void onAdClose() {
                postAdvertEvent(AdEventType.AD_CLOSE);
            }

            @Override
            public void onAdShowError(int code, String msg) {
                postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, code, msg);
            }
        }, new KsAdVideoPlayConfig.Builder().build());
        advert.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Detaching the view from any earlier parent lets addView below succeed; otherwise Android
        // throws IllegalStateException for a child that still has a parent.
        if (advert.getParent() != null)
            ((ViewGroup) advert.getParent()).removeAllViews();
        container.removeAllViews();
        container.addView(advert);
        mIsShowing = true;
    }

    @Override
    public boolean isValid() {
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
    public void biddingSuccess(String adnCode, float winEcpm) {

    }

    @Override
    public void biddingFailed(String adnCode, float winEcpm) {
        // Tells the SDK that this ad lost a bid. The winning eCPM is truncated to int (12.9f
        // becomes 12), the position ID serves as the request ID, and the network name is resolved
        // through Platform.fromName.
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
    public float getEffectiveCPM() {
        // mAdvert is null until onBannerAdLoad stores an ad, so this needs a finished load.
        return mAdvert.getECPM();
    }

    @Override
    public void onError(int code, String msg) {
        // One callback serves both cases: AD_FAILED with code and message while a load is pending,
        // otherwise AD_RESOURCE_ERROR with no details.
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, code, msg);
        } else
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
    }

    @Override
    public void onBannerAdLoad(@Nullable KsBannerAd ksBannerAd) {
        // Loading is cleared first so that isValid can turn true. A null ad posts AD_FAILED with a
        // fixed message and keeps any earlier mAdvert.
        mIsLoading = false;
        if (ksBannerAd != null) {
            mAdvert = ksBannerAd;
            postAdvertEvent(AdEventType.AD_LOADED);
        } else
            postAdvertEvent(AdEventType.AD_FAILED, "广告列表为空");
    }
}
