/*
 * Wraps a DM SDK template banner as a banner adapter. loadAd starts an asynchronous request, and
 * onSuccess stores the returned ad, attaches its listeners and starts rendering. Render success is
 * what reports AD_LOADED. showAd then moves the rendered template view into the caller's
 * container, which the delayed show event and the dislike handler later reuse. The mIsLoading and
 * mIsShowing flags are shared with the SDK callbacks: they decide whether a failure counts as a
 * load failure or a resource error, and they gate isValid.
 */
package com.quamenia.adapter.dm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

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
public class BannerAdapter extends com.quamenia.adapter.BannerAdapter implements DMLoadTemplateAdListener {

    /**
     * Set only by showAd; the delayed show event and the dislike handler read it, so both rely on
     * showAd having run first.
     */
    private ViewGroup container;
    private DMTemplateAd mAdvert;
    /**
     * mIsLoading is true from loadAd until the first success or failure callback; mIsShowing is
     * set by showAd and is never reset in this class.
     */
    private boolean mIsLoading = false, mIsShowing = false;

    public BannerAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        // Reads the bid price from the ad stored by onSuccess, so it needs a completed load first.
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
        // Valid only when an ad is held, no request is in flight, the ad is not already on screen,
        // and the SDK reports it ready.
        return mAdvert != null && !isLoading() && !isShowing() && mAdvert.isReady();
    }

    @Override
    public void loadAd(Activity activity, int width, int height) {
        mIsLoading = true;
        // Each request gets a fresh random id, and the slot is the position id given to the
        // constructor; width and height are not passed on.
        DMAdConfig config = new DMAdConfig().setRequestId(UUID.randomUUID().toString()).setCodeId(mPosID);
        DMAdSdk.getInstance().loadBannerAdTemplate(activity, config, this);
    }

    @Override
    public void onFailed(int code, String msg) {
        // A failure while a request is pending ends the load; any other failure is reported as a
        // resource error and leaves mAdvert as it was.
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, code, msg);
        } else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }

    @Override
    public void onSuccess(DMTemplateAd dmTemplateAd) {
        // Loading ends on delivery, before rendering, so a later render failure finds mIsLoading
        // false unless another load has begun, and it drops the ad as a resource error.
        mIsLoading = false;
        mAdvert = dmTemplateAd;
        dmTemplateAd.setTemplateAdListener(new DMTemplateAd.AdListener() {
            @Override
            public void onAdClick() {
                postAdvertEvent(AdEventType.AD_CLICK);
            }

            @Override
            public void onAdShow() {
                // 曝光延迟 1 秒上报
                new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
            }

            @Override
            public void onRenderFail(int code, String msg) {
                if (mIsLoading) {
                    mIsLoading = false;
                    postAdvertEvent(AdEventType.AD_FAILED, code, msg);
                } else {
                    mAdvert = null;
                    postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
                }
            }

            @Override
            public void onRenderSuccess() {
                // The load is announced only after rendering, not when onSuccess delivers the ad.
                postAdvertEvent(AdEventType.AD_LOADED);
            }
        });
        // Rendering starts after the listener is attached, so the render callbacks reach it.
        mAdvert.startRender();
        mAdvert.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
            @Override
            public void onItemClick(int position, String value) {
                // Empties the container that showAd filled; mIsShowing stays true afterwards.
                container.removeAllViews();
                postAdvertEvent(AdEventType.AD_CLOSE);
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onShow() {
            }
        });

    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // A view can have only one parent, so the template view is detached from any earlier
        // container, by clearing that container, before it is added here.
        if (mAdvert.getTemplateView().getParent() != null)
            ((ViewGroup) mAdvert.getTemplateView().getParent()).removeAllViews();
        container = viewGroup;
        viewGroup.removeAllViews();
        container.addView(mAdvert.getTemplateView());
        mIsShowing = true;
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {
    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {
    }

}
