/*
 * Wraps a DM SDK template interstitial. loadAd requests it, and onSuccess stores it, attaches
 * interaction listeners and starts rendering. Render success reports AD_LOADED only if the SDK
 * says the ad is ready. showAd displays the ad over the given activity. The close callback clears
 * mIsShowing, so isValid no longer fails on the showing check. The mIsLoading flag decides whether
 * onFailed reports a load failure or a resource error.
 */
package com.quamenia.adapter.dm;

import android.app.Activity;
import android.content.Context;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.common.config.DMConfig;
import com.domob.sdk.common.config.PermissionConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.quamenia.advert.AdEventType;

import java.util.UUID;

/**
 * 哆盟
 */
public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter implements DMLoadTemplateAdListener {

    /**
     * Null until onSuccess; showAd and getEffectiveCPM dereference it directly.
     */
    private DMTemplateAd mAdvert;
    private boolean mIsLoading = false, mIsShowing = false;

    public InterstitialAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        return mAdvert.getBidPrice();
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        DMAdSdk.getInstance().init(context, new DMConfig().setPermission(
                new PermissionConfig() {
                    @Override
                    public String getOAID() {
                        return DeviceIdentifier.getOAID(context);
                    }

                    @Override
                    public boolean isCanGetOAID() {
                        return false;
                    }
                }));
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
        // Valid only with a held ad that is neither loading nor on screen and that the SDK reports
        // ready.
        return mAdvert != null && !isLoading() && !isShowing() && mAdvert.isReady();
    }

    @Override
    public void loadAd(Activity activity) {
        mIsLoading = true;
        // Each request gets a new random id for the slot given to the constructor.
        DMAdConfig config = new DMAdConfig().setRequestId(UUID.randomUUID().toString()).setCodeId(mPosID);
        DMAdSdk.getInstance().loadInteractionAdTemplate(activity, config, this);
    }

    @Override
    public void onFailed(int code, String msg) {
        // A failure while a request is pending ends the load; a later one is reported as a
        // resource error.
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, code, msg);
        } else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }

    @Override
    public void onSuccess(DMTemplateAd dmTemplateAd) {
        // Loading ends on delivery, before rendering; render failures below are reported as
        // AD_FAILED whatever the flag holds.
        mIsLoading = false;
        mAdvert = dmTemplateAd;
        dmTemplateAd.setTemplateAdListener(new DMTemplateAd.AdInteractionListener() {
            @Override
            public void onAdClick() {
                postAdvertEvent(AdEventType.AD_CLICK);
            }

            @Override
            public void onAdClose() {
                postAdvertEvent(AdEventType.AD_CLOSE);
                // Cleared after the close event is posted, so a listener handling AD_CLOSE still
                // sees isShowing return true.
                mIsShowing = false;
            }

            @Override
            public void onAdShow() {
                postAdvertEvent(AdEventType.AD_SHOW);
            }

            @Override
            public void onRenderFail(int code, String msg) {
                postAdvertEvent(AdEventType.AD_FAILED, code, msg);
            }

            @Override
            public void onRenderSuccess() {
                // Readiness is checked again, so AD_LOADED is posted only for an ad the SDK
                // reports ready.
                if (mAdvert.isReady())
                    postAdvertEvent(AdEventType.AD_LOADED);
            }
        });
        mAdvert.startRender();
    }

    @Override
    public void showAd(Activity activity) {
        mAdvert.showInteractionAd(activity);
        // Marked as showing right after the show call; only onAdClose clears it.
        mIsShowing = true;
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {
    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {
    }

}
