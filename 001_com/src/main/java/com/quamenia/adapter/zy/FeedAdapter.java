/*
 * Adapts a FeedAdvert to the feed adapter. loadAd creates the advert with this object as its
 * listener and wraps it in a FeedAdData at once. onAdLoaded later stores the native view in that
 * wrapper and attaches an AdEventListener whose click, exposure, render failure and close become
 * AdEventType events. getAdList, isValid and getEffectiveCPM all work through that one FeedAdData.
 * mIsLoading runs from loadAd until onAdLoaded or onAdFailed, and the context saved in loadAd
 * sizes the ad in onAdLoaded.
 */
package com.quamenia.adapter.zy;

import android.content.Context;
import android.view.View;

import com.octopus.ad.NativeAdResponse;
import com.quamenia.ad.AdEventListener;
import com.quamenia.ad.ScreenUtils2;
import com.quamenia.ad.FeedAdvert;
import com.quamenia.ad.FeedAdListener;
import com.quamenia.ad.AdSdkConfig;
import com.quamenia.advert.AdEventType;

import java.util.ArrayList;
import java.util.List;

/**
 * 自有信息流广告适配
 */
public class FeedAdapter extends com.quamenia.adapter.FeedAdapter implements FeedAdListener {

    private FeedAdData mAdvert;
    /**
     * Saved by loadAd so that onAdLoaded can read the screen width.
     */
    private Context mContext;
    private boolean mIsLoading = false;

    public FeedAdapter(String posId) {
        super(posId);
    }

    @Override
    public void init(Context context, String appId, String appKey) {
        AdSdkConfig.init(context, appId);
    }

    @Override
    public void loadAd(Context context) {
        mContext = context;
        mIsLoading = true;
        FeedAdvert advert = new FeedAdvert(context, mPosID, this);
        // The wrapper is made before the load result arrives; isValid checks only that the wrapper
        // exists and that loading has ended, not that a view was stored.
        mAdvert = new FeedAdData(advert);

        advert.openAdInNativeBrowser(true);
        advert.loadAd();
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public List<com.quamenia.advert.FeedAdData> getAdList() {
        // Each call returns a new list holding this adapter's single FeedAdData.
        ArrayList<com.quamenia.advert.FeedAdData> adList = new ArrayList<>();
        adList.add(mAdvert);
        return adList;
    }

    @Override
    public boolean isValid() {
        return mAdvert != null && !mIsLoading;
    }

    @Override
    public float getEffectiveCPM() {
        // Delegates to the wrapper, which falls back to 0 when the price cannot be read.
        return mAdvert.getEffectiveCPM();
    }

    @Override
    public void onAdLoaded(NativeAdResponse nativeAdResponse) {
        mIsLoading = false;
        if (nativeAdResponse == null) {
            postAdvertEvent(AdEventType.AD_FAILED);
            return;
        }
        // Sets the ad width to the screen width, measured with the context saved in loadAd.
        nativeAdResponse.setAdWidth(ScreenUtils2.getScreenWidth(mContext));

        nativeAdResponse.setNativeAdEventListener(new AdEventListener() {
            @Override
            public void onAdClick() {
                postAdvertEvent(AdEventType.AD_CLICK);
            }

            @Override
            public void onADExposed() {
                postAdvertEvent(AdEventType.AD_SHOW);
            }

            @Override
            public void onAdRenderFailed(int errorType) {
                // A render failure is posted as AD_FAILED, without the error type.
                postAdvertEvent(AdEventType.AD_FAILED);
            }

            @Override
            public void onAdClose() {
                postAdvertEvent(AdEventType.AD_CLOSE);
            }
        });

        View view = nativeAdResponse.getNativeView();
        // Without a view nothing is stored in the wrapper, and the load ends as AD_FAILED.
        if (view == null) {
            postAdvertEvent(AdEventType.AD_FAILED);
            return;
        }
        mAdvert.setAdView(view);
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onAdFailed(int errCode) {
        // Ends loading and forwards the error code with AD_FAILED.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, errCode);
    }
}
