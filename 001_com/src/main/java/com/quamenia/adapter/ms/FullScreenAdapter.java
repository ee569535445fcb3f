/*
 * Wraps the SDK's full-screen video ad. init applies the same SDK configuration as the other
 * adapters in this package. loadAd starts a FullScreenVideoAdLoader with this object as its
 * listener. onAdReady stores the ad, posts AD_LOADED and attaches a listener that turns closes,
 * clicks and exposures into base-class events. isValid also asks the SDK whether the ad is still
 * usable. onAdError uses mIsLoading to tell a load failure from a later resource error.
 */
package com.quamenia.adapter.ms;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenAdEventListener;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdLoader;
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.quamenia.advert.AdEventType;

public class FullScreenAdapter extends com.quamenia.adapter.FullScreenAdapter implements FullScreenAdEventListener {

    public FullScreenAdapter(String posID) {
        super(posID);
    }

    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private IFullScreenVideoAd mAdvert;

    @Override
    public float getEffectiveCPM() {
        // An absent ad or a pending load yields 0 rather than the previous ad's price.
        if (mAdvert == null || mIsLoading) {
            return 0;
        }
        return mAdvert.getData().getPrice();
    }

    @Override
    public void init(Context context, String appId, String appKey) {
        MSAdConfig msAdConfig = new MSAdConfig.Builder()
                .appId(appId)
                .enableDebug(true)//是否为测试模式
                //设置apk下载时是否弹窗，0或默认，wifi下自动下载,非wifi下弹出；1开屏不弹出其他弹出；2任何都不弹（需要自行弹出）
                .downloadConfirm(1)
                .enableSdkPersonalRecommend(true)//是否允许sdk个性化推荐
                .enableOaid(true)//是否允许获取oaid
                .enableNotify(true)//是否针对下载类广告显示状态栏下载通知
                .splashClickText("点击跳转到第三方应用或落地页")//开屏点击区域的文案
                .setSplashClickToClose(true)//设置开屏点击跳转结束后是否关闭开屏，默认为false，不关闭
                .enableInstallBroadcast(true)
                .enableBootId(true)
                .secure(2)
                .enableInterstitialAutoClose(true)
                .setUseMediation(true)//是否使用聚合
                .splashClickPause(false)
                .setSplashShowTime(5000)
                .showLogo(true)
                .build();

        AdSdk.init(context, msAdConfig);
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public boolean isValid() {
        // Besides the local flag, the ad itself must report being valid, so validity can change
        // without any callback reaching this class.
        return mAdvert != null && !isLoading() && mAdvert.isAdValid();
    }

    @Override
    public void loadAd(Activity activity) {
        // The flag is raised before the loader starts. onAdReady or onAdError lowers it.
        mIsLoading = true;
        MsAdSlot adSlot = new MsAdSlot.Builder().setPid(mPosID).build();
        FullScreenVideoAdLoader adLoader = new FullScreenVideoAdLoader(activity, adSlot, this);
        adLoader.loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        // Unlike the banner adapters, the flag is set before the SDK call. The activity argument
        // is not used, because mAdvert.showAd takes no arguments.
        mIsShowing = true;
        mAdvert.showAd();
    }


    @Override
    public void onAdReady(IFullScreenVideoAd fullScreenVideoAd) {
        mIsLoading = false;
        // A null ad is reported as a failure with only a message. mIsLoading has already been
        // cleared in either case.
        if (fullScreenVideoAd != null) {
            mAdvert = fullScreenVideoAd;
            postAdvertEvent(AdEventType.AD_LOADED);
            // The listener is attached after AD_LOADED is posted. Exposure is posted at once here,
            // with no delay and no container, unlike the banner.
            mAdvert.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdClosed() {
                    postAdvertEvent(AdEventType.AD_CLOSE);
                }

                @Override
                public void onAdClicked() {
                    postAdvertEvent(AdEventType.AD_CLICK);
                }

                @Override
                public void onAdExposure() {
                    postAdvertEvent(AdEventType.AD_SHOW);
                }
            });
        } else {
            postAdvertEvent(AdEventType.AD_FAILED, "广告列表为空");
        }
    }

    @Override
    public void onAdError(AdErrorInfo adErrorInfo) {
        // Errors while loading are load failures with a code and message. Errors after onAdReady
        // become AD_RESOURCE_ERROR.
        if (mIsLoading) { // 加载失败
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, adErrorInfo.getCode(), adErrorInfo.getMessage());
        } else { // 资源加载失败
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }

}
