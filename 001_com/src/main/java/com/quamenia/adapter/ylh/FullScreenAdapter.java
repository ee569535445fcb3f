/*
 * Loads and shows a full-screen interstitial through UnifiedInterstitialAD and translates its
 * callbacks into AdEventType events. loadAd creates a new ad, attaches a media listener that turns
 * video start and completion into PLAY_START and PLAY_FINISH, and starts the full-screen load.
 * onADReceive or the first onNoAD ends the loading state. Unlike InterstitialAdapter, it keeps no
 * showing flag, so validity comes from the SDK alone.
 */
package com.quamenia.adapter.ylh;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.quamenia.advert.AdEventType;

/**
 * 广点通 全屏广告适配器
 *
 */
public class FullScreenAdapter extends com.quamenia.adapter.FullScreenAdapter implements UnifiedInterstitialADListener {

    private UnifiedInterstitialAD mAdvert;
    private boolean mIsLoading = false;

    public FullScreenAdapter(String posID) {
        super(posID);
    }

    @Override
    public void init(Context context, String appID, String appKey) {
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
    public void loadAd(Activity activity) {
        mIsLoading = true;
        mAdvert = new UnifiedInterstitialAD(activity, mPosID, this);
        // The media listener is attached before loadFullScreenAD so it is in place from the start
        // of the load. Only video start and completion produce events.
        mAdvert.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoReady(long videoDurationMillis) {

            }

            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoStart() {
                postAdvertEvent(AdEventType.PLAY_START);
            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoComplete() {
                postAdvertEvent(AdEventType.PLAY_FINISH);
            }

            @Override
            public void onVideoError(AdError adError) {

            }

            @Override
            public void onVideoPageOpen() {

            }

            @Override
            public void onVideoPageClose() {

            }
        });
        mAdvert.loadFullScreenAD();
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public boolean isValid() {
        // Relies on the SDK's isValid alone, with no check of mIsLoading.
        return (mAdvert != null && mAdvert.isValid());
    }

    @Override
    public float getEffectiveCPM() {
        // Dereferences mAdvert directly, so loadAd must have run first; the same holds for showAd.
        return mAdvert.getECPM();
    }

    @Override
    public void showAd(Activity activity) {
        mAdvert.showFullScreenAD(activity);
    }

    @Override
    public void onADReceive() {
        // Clearing the flag before posting AD_LOADED means a later onNoAD is reported as a
        // resource error rather than a load failure.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode(), adError.getErrorMsg());
        } else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADOpened() {
        // AD_SHOW is tied to onADOpened, and onADExposure posts nothing.
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onADLeftApplication() {
        postAdvertEvent(AdEventType.APP_ACTIVATION);
    }

    @Override
    public void onADClosed() {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

}
