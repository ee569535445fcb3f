/*
 * Wraps the SDK's full-screen video ad as an interstitial. loadAd requests a portrait slot with
 * this object as the listener. The ad is stored only when onFullScreenVideoCached delivers it;
 * that callback also attaches the interaction listener and posts AD_LOADED. showAd plays the ad
 * and sets mIsShowing, which onAdClose clears. isValid needs a stored, ready ad that is neither
 * loading nor showing.
 */
package com.quamenia.adapter.csj;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.quamenia.advert.AdEventType;

public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter implements TTAdNative.FullScreenVideoAdListener {
    
    private TTFullScreenVideoAd mAdvert;
    private boolean mIsShowing = false, mIsLoading = false;
    
    public InterstitialAdapter(String posID) {
        super(posID);
    }

    @Override
    public void biddingFailed(String sdkn, float cpm) {
        // mAdvert must be loaded before a lost bid can be reported.
        mAdvert.loss((double) cpm, "竞价失败", sdkn);
    }

    @Override
    public void biddingSuccess(String sdkn, float price) {

    }

    @Override
    public float getEffectiveCPM() {
        // 获取eCPM
        Object price = mAdvert.getMediaExtraInfo().get("price");
        // The price entry is parsed from its text; a missing entry gives 0.
        return (price != null) ? Float.parseFloat(price.toString()) : 0;
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appID).build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {

            }

            @Override
            public void fail(int code, String msg) {
            }
        });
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
        // After a show, isValid stays false until onAdClose clears mIsShowing.
        return mAdvert != null && !isLoading() && !isShowing() &&
                mAdvert.getMediationManager().isReady();
    }

    @Override
    public void loadAd(Activity activity) {
        mIsLoading = true;
        // 创建TTAdNative
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        // 创建广告位，竖屏
        AdSlot slot = new AdSlot.Builder().setCodeId(mPosID)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(false).setBidNotify(true).build())
                .setOrientation(1).build();
        // Results come back through onFullScreenVideoCached or onError.
        ttan.loadFullScreenVideoAd(slot, this);
    }
    
    @Override
    public void showAd(Activity activity) {
        // Without a stored ad the call does nothing and the showing flag is not set.
        if(mAdvert != null) {
            mAdvert.showFullScreenVideoAd(activity);
            // The flag is set as soon as playback is requested, before the SDK reports onAdShow.
            mIsShowing = true;
        }
    }

    @Override
    public void onError(int code, String msg) {
        if(mIsLoading) {
            mIsLoading = false;
            // 此时正在加载，给状态回调
            postAdvertEvent(AdEventType.AD_FAILED, code, msg);
        } else {
            // 否则已经加载成功，那么这时可能就是失败了，给资源错误回调
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }

    /**
     * The ad is ignored here; it is taken only once the cached callback delivers it.
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

    }

    /**
     * This variant carries no ad to store, so it does nothing.
     */
    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
        mIsLoading = false;
        mAdvert = fullScreenVideoAd;
        mAdvert.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                // AD_CLOSE is posted before the flag clears, so a handler of that event still sees
                // isShowing true and isValid false.
                postAdvertEvent(AdEventType.AD_CLOSE);
                mIsShowing = false;
            }

            @Override
            public void onAdShow() {
                postAdvertEvent(AdEventType.AD_SHOW);
            }

            @Override
            public void onSkippedVideo() {
                postAdvertEvent(AdEventType.PLAY_SKIP);
            }

            @Override
            public void onVideoComplete() {
                postAdvertEvent(AdEventType.PLAY_FINISH);
            }
        });
        postAdvertEvent(AdEventType.AD_LOADED);
    }
}
