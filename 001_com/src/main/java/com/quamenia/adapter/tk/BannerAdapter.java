/*
 * Wraps an ATBannerView behind the app's banner adapter base class and maps its listener callbacks
 * to AdEventType events. init starts ATSDK, and loadAd creates a sized banner view for mPosID and
 * begins loading. showAd then moves that view into a caller container. Two flags track loading and
 * showing, and the last computed eCPM is cached between calls.
 */
package com.quamenia.adapter.tk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.quamenia.advert.AdEventType;

public class BannerAdapter extends com.quamenia.adapter.BannerAdapter implements ATBannerListener {
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private ATBannerView mAdvert;
    private ViewGroup container;
    /**
     * Holds the last computed eCPM. It starts at 0 and is kept when the SDK reports no top ad
     * info.
     */
    private float ecpm;

    public BannerAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        // The SDK value is scaled by 100 and cached, so a top-ad eCPM of 1.25 returns 125.0f.
        if (mAdvert.checkAdStatus().getATTopAdInfo() != null)
            ecpm = (float) mAdvert.checkAdStatus().getATTopAdInfo().getEcpm() * 100;
        return ecpm;
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        ATSDK.init(context, appID, appKey);
        ATSDK.start();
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
        // No SDK readiness check is made; readiness is judged only by the two flags.
        return mAdvert != null && !isLoading() && !isShowing();
    }

    @Override
    public void loadAd(Activity context, int width, int height) {
        mIsLoading = true;
        mAdvert = new ATBannerView(context);
        mAdvert.setPlacementId(mPosID);
        // The banner gets the width and height passed to loadAd before it is attached anywhere.
        mAdvert.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        mAdvert.setBannerAdListener(this);
        mAdvert.loadAd();
    }

    @Override
    public void onBannerLoaded() {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onBannerFailed(AdError adError) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, adError.getCode(), adError.getDesc());
    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        // AD_SHOW is delayed by one second on the calling thread's Looper and carries the
        // container that showAd stored.
        new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        mIsShowing = false;
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {}

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {}

    @Override
    public void showAd(ViewGroup adContainer) {
        this.container = adContainer;
        // A view can have only one parent, so the banner's old parent is emptied, removing all of
        // its children and not just the banner, before the banner is added again.
        if (mAdvert.getParent() != null)
            ((ViewGroup) mAdvert.getParent()).removeAllViews();
        container.removeAllViews();
        // The width fills the container, and the height copies the container's layout height,
        // which replaces the size set in loadAd.
        container.addView(mAdvert, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, container.getLayoutParams().height));
        // The flag is set on attach, and only onBannerClose clears it.
        mIsShowing = true;
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {
    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {
    }
}
