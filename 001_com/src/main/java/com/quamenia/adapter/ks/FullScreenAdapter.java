/*
 * Adapts one Ks full-screen video ad. loadAd requests it by numeric position ID, and
 * onFullScreenVideoAdLoad keeps the first ad returned and maps its click, dismiss, playback and
 * skip callbacks to events. showAd plays the ad in the given activity. Validity comes from the
 * SDK's isAdEnable rather than from any load or show flag. showAd and getEffectiveCPM need a
 * loaded ad.
 */
package com.quamenia.adapter.ks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.quamenia.advert.AdEventType;

import java.util.List;

public class FullScreenAdapter extends com.quamenia.adapter.FullScreenAdapter implements KsLoadManager.FullScreenVideoAdListener {
    public KsFullScreenVideoAd mAdvert;
    private boolean mIsLoading = false;

    public FullScreenAdapter(String posID) {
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
    public boolean isValid() {
        // The field is read once into a local, so the null check and isAdEnable test the same
        // object.
        KsFullScreenVideoAd mAdvert = this.mAdvert;
        return mAdvert != null && mAdvert.isAdEnable();
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public void loadAd(Activity context) {
        // The flag lets onError choose AD_FAILED for a load that is still pending; mPosID must
        // parse as a long.
        mIsLoading = true;
        KsScene scene = new KsScene.Builder(Long.parseLong(mPosID)).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, this);
    }

    @Override
    public void showAd(Activity activity) {
        mAdvert.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().build());
        // AD_SHOW is posted right after the show call, not from an SDK callback.
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public float getEffectiveCPM() {
        return mAdvert.getECPM();
    }

    @Override
    public void onError(int code, String msg) {
        // Errors during a pending load become AD_FAILED with code and message; all others become a
        // bare AD_RESOURCE_ERROR.
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, code, msg);
        } else
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
    }


    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        // Loading is cleared whatever the result. A null or empty list posts AD_RESOURCE_ERROR and
        // leaves any earlier ad in place.
        mIsLoading = false;
        if (list != null && !list.isEmpty()) {
            // Only the first ad in the list is kept; any others are dropped.
            mAdvert = list.get(0);
            mAdvert.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    postAdvertEvent(AdEventType.AD_CLICK);
                }

                @Override
                public void onPageDismiss() {
                    postAdvertEvent(AdEventType.AD_CLOSE);
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Both the error code and the extra value are passed as event arguments.
                    postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, code, extra);
                }

                @Override
                public void onVideoPlayEnd() {
                    postAdvertEvent(AdEventType.PLAY_FINISH);
                }

                @Override
                public void onVideoPlayStart() {
                    postAdvertEvent(AdEventType.PLAY_START);
                }

                @Override
                public void onSkippedVideo() {
                    postAdvertEvent(AdEventType.PLAY_SKIP);
                }
            });
            postAdvertEvent(AdEventType.AD_LOADED);
        } else
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
    }

    /**
     * This callback does nothing; only onFullScreenVideoAdLoad changes state.
     */
    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

    }
}
