/*
 * Adapts a FullScreenAdvert to the full-screen video adapter and keeps no state of its own.
 * Loading, validity and price are all read from the advert, and each listener callback is
 * forwarded as one AdEventType event through postAdvertEvent. isLoading, isValid and
 * getEffectiveCPM call the advert directly, so they expect loadAd to have run first.
 */
package com.quamenia.adapter.zy;

import android.app.Activity;
import android.content.Context;

import com.quamenia.ad.FullScreenAdvert;
import com.quamenia.ad.FullScreenAdListener;
import com.quamenia.ad.AdSdkConfig;
import com.quamenia.advert.AdEventType;

/**
 * 自有全屏视频广告适配器
 */
public class FullScreenAdapter extends com.quamenia.adapter.FullScreenAdapter implements FullScreenAdListener {

    private FullScreenAdvert mAdvert;

    public FullScreenAdapter(String posId) {
        super(posId);
    }

    @Override
    public void init(Context context, String appId, String appKey) {
        AdSdkConfig.init(context, appId);
    }

    @Override
    public void loadAd(Activity activity) {
        // Each load replaces the previous advert.
        mAdvert = new FullScreenAdvert(activity, mPosID, this);

        mAdvert.openAdInNativeBrowser(true);
        mAdvert.loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        // Showing is skipped silently when there is no advert or the advert reports itself
        // invalid.
        if (mAdvert != null && mAdvert.isValid()) {
            mAdvert.show(activity);
        }
    }

    @Override
    public boolean isLoading() {
        return mAdvert.isLoading();
    }

    @Override
    public float getEffectiveCPM() {
        return mAdvert.getPrice();
    }

    @Override
    public boolean isValid() {
        return mAdvert.isValid();
    }

    @Override
    public void onAdLoaded() {
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    /**
     * The error code is passed along with AD_FAILED.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        postAdvertEvent(AdEventType.AD_FAILED, errorCode);
    }

    @Override
    public void onAdCacheLoaded(boolean isCache) {
        // AD_LOADED already went out from onAdLoaded. AD_SHOW comes from onAdShown.
    }

    @Override
    public void onAdClicked() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onAdClosed() {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onAdShown() {
        postAdvertEvent(AdEventType.AD_SHOW);
    }
}
