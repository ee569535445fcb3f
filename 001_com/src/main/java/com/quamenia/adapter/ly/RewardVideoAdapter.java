/*
 * Adapts the ad SDK's rewarded-video format to the app's reward video adapter base class, with the
 * same load, callback and show sequence as the other adapters in this package. Its SDK
 * configuration has no CustomController, and it tracks only a loading flag. isValid therefore
 * depends on the stored ad, the SDK's own validity check and whether a request is pending. showAd
 * relays show, click and close, and also reports video completion as PLAY_FINISH and the reward
 * callback as AD_REWARD.
 */
package com.quamenia.adapter.ly;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelvavik.sdk.ads.AdSdk;
import com.pelvavik.sdk.ads.api.RewardVideoAd;
import com.pelvavik.sdk.ads.config.AdCode;
import com.pelvavik.sdk.ads.config.FusionConfig;
import com.pelvavik.sdk.ads.interfaces.FusionAdNative;
import com.quamenia.advert.AdEventType;

public class RewardVideoAdapter extends com.quamenia.adapter.RewardVideoAdapter
    implements FusionAdNative.RewardVideoAdLoadListener {
    /**
     * Set only by onRewardVideoAdLoad, so it stays null until the first successful load.
     */
    private RewardVideoAd mAdvert = null;
    private boolean mIsLoading = false;

    public RewardVideoAdapter(String posID) {
        super(posID);
    }

    /**
     * Reads the eCPM from the stored ad, so it needs a prior onRewardVideoAdLoad, and while
     * mAdvert is still null the call throws NullPointerException.
     */
    @Override
    public float getEffectiveCPM() {
        return mAdvert.getEcpm();
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        // 设置参数
        FusionConfig appConfig = new FusionConfig.Builder()
                .appId(appID)
                .limitPersonalAds(false).build();
        // The SDK is configured and then started. The start callback only logs the outcome with
        // the app ID.
        AdSdk.init(context, appConfig);
        // 启动应用初始化
        AdSdk.start(new AdSdk.Callback() {
            @Override
            public void onSuccess() {
                Log.d("LyAds", "sdk init success:"+appID);
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d("LyAds", "sdk init fail:"+appID+",code:"+code+",message:"+msg);
            }
        });
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public boolean isValid() {
        // There is no showing flag here, so a stored ad still counts as valid after it has been
        // shown, for as long as the SDK reports it valid.
        return mAdvert != null && mAdvert.isValid() && !isLoading();
    }

    @Override
    public void loadAd(Context context) {
        //设置广告位参数
        AdCode adCode = new AdCode.Builder()
                .setCodeId(mPosID)
                .setOrientation(1)
                .build();
        // The flag is raised before the request, so if onRewardVideoAdLoad or onError runs during
        // the load call, the flag they clear is not set back to true afterwards.
        mIsLoading = true;
        AdSdk.getAdManager()
                .createAdNative(context)
                .loadRewardVideoAd(adCode, this);
    }

    @Override
    public void onError(int code, String message) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, code, message);
    }

    @Override
    public void showAd(Activity activity) {
        // With no loaded ad nothing happens. Otherwise the listener is registered before the SDK
        // is asked to show the ad.
        if (mAdvert != null) {
            // 注册广告事件监听
            mAdvert.setAdInteractionListener(new RewardVideoAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    postAdvertEvent(AdEventType.AD_SHOW);
                }

                @Override
                public void onAdClicked() {
                    postAdvertEvent(AdEventType.AD_CLICK);
                }

                @Override
                public void onAdClose() {
                    postAdvertEvent(AdEventType.AD_CLOSE);
                }

                @Override
                public void onVideoComplete() {
                    postAdvertEvent(AdEventType.PLAY_FINISH);
                }

                // The SDK's verifyResult string is not passed on, and only the AD_REWARD event is
                // posted.
                @Override
                public void onReward(String verifyResult) {
                    postAdvertEvent(AdEventType.AD_REWARD);
                }
            });
            // 显示激励视频广告
            mAdvert.showAd(activity);
        }
    }

    @Override
    public void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd) {
        // Loading is cleared and the ad stored before AD_LOADED is posted, so isValid can already
        // report true to listeners of that event.
        mIsLoading = false;
        mAdvert = rewardVideoAd;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

}
