/*
 * Wraps a DM SDK splash template sized to the screen. loadAd requests it, onLoadSuccess only
 * starts rendering, and onRenderSuccess stores the ad, attaches the click, close and show
 * listener, and reports AD_LOADED. showAd hands the container to the SDK, which displays the
 * splash there. The loading flag stays set until render success, so load and render failures up to
 * then are reported as AD_FAILED. Later failures drop the ad and, only while it is showing, report
 * a resource error followed by a close.
 */
package com.quamenia.adapter.dm;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.ViewGroup;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.common.config.DMConfig;
import com.domob.sdk.common.config.PermissionConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.quamenia.advert.AdEventType;

import java.util.UUID;

/**
 * 哆盟
 */
public class SplashAdapter extends com.quamenia.adapter.SplashAdapter implements DMSplashAdListener {

    /**
     * Set by showAd and read when the delayed show event fires.
     */
    private ViewGroup container;
    private DMTemplateAd mAdvert;
    private boolean mIsLoading = false, mIsShowing = false;

    public SplashAdapter(String posID) {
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
        return mAdvert != null && !isLoading() && !isShowing() && mAdvert.isReady();
    }

    @Override
    public void loadAd(Activity activity) {
        mIsLoading = true;
        Configuration cfg = activity.getResources().getConfiguration();
        // The template size is the current screen size in dp, read from the activity's
        // configuration; for example, a 360x780 dp screen requests a 360x780 template.
        DMAdConfig config = new DMAdConfig().setTemplateViewSize(cfg.screenWidthDp, cfg.screenHeightDp)
                .setRequestId(UUID.randomUUID().toString()).setCodeId(mPosID);
        DMAdSdk.getInstance().loadSplashAdTemplate(activity, config, this);
    }

    @Override
    public void onLoadFail(int code, String msg) {
        // While a request is pending this ends the load. Afterwards the ad is discarded, and
        // events are sent only if it is on screen: a resource error, then a close.
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, code, msg);
        } else {
            mAdvert = null;
            if (mIsShowing) {
                postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, code, msg);
                postAdvertEvent(AdEventType.AD_CLOSE);
            }
        }
    }

    @Override
    public void onLoadSuccess(DMTemplateAd dmTemplateAd) {
        // The ad is not stored here, and mIsLoading stays true until onRenderSuccess, so failures
        // up to then count as load failures.
        dmTemplateAd.startRender();
    }

    @Override
    public void onRenderFail(int code, String msg) {
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, code, msg);
        } else {
            mAdvert = null;
            if (mIsShowing) {
                postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, code, msg);
                postAdvertEvent(AdEventType.AD_CLOSE);
            }
        }
    }

    @Override
    public void onRenderSuccess(DMTemplateAd dmTemplateAd) {
        // Only a rendered ad is kept, so isValid never sees an unrendered one.
        mIsLoading = false;
        mAdvert = dmTemplateAd;
        dmTemplateAd.setSplashAdListener(new DMTemplateAd.SplashAdListener() {
            @Override
            public void onAdClick() {
                postAdvertEvent(AdEventType.AD_CLICK);
            }

            @Override
            public void onAdClose(int type) {
                // The close type is ignored, and every close is posted as AD_CLOSE; mIsShowing is
                // not cleared here.
                postAdvertEvent(AdEventType.AD_CLOSE);
            }

            @Override
            public void onAdShow() {
                // 曝光延迟 1 秒上报
                new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
            }
        });
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        container = viewGroup;
        viewGroup.removeAllViews();
        // The SDK draws the splash into the emptied container; showing is marked after the call
        // returns.
        mAdvert.showSplashAd(container);
        mIsShowing = true;
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {
    }


    @Override
    public void biddingFailed(String adpCode, float ecpm) {
    }

}
