/*
 * Wraps a banner ad from a second SDK. init builds the SDK configuration and initialises it.
 * loadAd starts a BannerAdLoader with this object as its listener. onAdReady stores the returned
 * ad, shows its close button, posts AD_LOADED and attaches a listener that turns closes, clicks
 * and exposures into base-class events. onAdError tells load failures from later resource errors
 * by whether mIsLoading is still set. showAd hands the container to the SDK to draw into.
 */
package com.quamenia.adapter.ms;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.banner.BannerAdEventListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.quamenia.advert.AdEventType;

public class BannerAdapter extends com.quamenia.adapter.BannerAdapter implements BannerAdEventListener {
    public BannerAdapter(String posID) {
        super(posID);
    }


    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private IBannerAd mAdvert;
    private ViewGroup container;

    @Override
    public float getEffectiveCPM() {
        // Returns 0 while no ad is held or a load is pending, so the price of an ad from an
        // earlier load is not reported during a new one.
        if (mAdvert == null || mIsLoading) {
            return 0;
        }
        return mAdvert.getData().getPrice();
    }

    @Override
    public void init(Context context, String appId, String appKey) {
        // The feed and full-screen adapters in this package build the same configuration, so a
        // change here needs to be made there as well.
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
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public boolean isValid() {
        return mAdvert != null && !isLoading() && !isShowing();
    }

    @Override
    public void loadAd(Activity activity, int width, int height) {
        // The flag is raised before the loader starts. onAdReady or onAdError clears it, and
        // onAdError reads it to classify the error.
        mIsLoading = true;

        MsAdSlot adSlot = new MsAdSlot.Builder().setPid(mPosID).build();
        BannerAdLoader adLoader = new BannerAdLoader(activity, adSlot, this);
        adLoader.loadAd();
    }


    @Override
    public void onAdError(AdErrorInfo adErrorInfo) {
        // While a load is pending, an error is a load failure and carries its code and message.
        // Once onAdReady has cleared the flag, any error is posted as AD_RESOURCE_ERROR with no
        // details.
        if (mIsLoading) { // 加载失败
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, adErrorInfo.getCode(), adErrorInfo.getMessage());
        } else { // 资源加载失败
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        this.container = container;
        container.removeAllViews();
        // The SDK draws into the container that was just emptied. This needs onAdReady to have
        // stored an ad first.
        mAdvert.showAd(this.container);
        mIsShowing = true;
    }

    @Override
    public void onAdReady(IBannerAd iBannerAd) {
        // The flag is cleared before the null check, so a null result still ends the loading
        // state.
        mIsLoading = false;
        if (iBannerAd != null) {
            mAdvert = iBannerAd;
            iBannerAd.setCloseButtonVisible(true);
            postAdvertEvent(AdEventType.AD_LOADED);

            // The listener is attached after AD_LOADED is posted. Its close callback is the only
            // place that resets mIsShowing.
            mAdvert.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdClosed() {
                    mIsShowing = false;
                    postAdvertEvent(AdEventType.AD_CLOSE);
                }

                @Override
                public void onAdClicked() {
                    postAdvertEvent(AdEventType.AD_CLICK);
                }

                @Override
                public void onAdExposure() {
                    // Exposure is reported one second late and passes on the container from
                    // showAd.
                    new Handler().postDelayed(() -> {
                        postAdvertEvent(AdEventType.AD_SHOW, container);
                    }, 1000);
                }
            });
        } else {
            // Unlike the path through onAdError, this failure carries only a message and no code.
            postAdvertEvent(AdEventType.AD_FAILED, "广告列表为空");
        }
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {

    }


}
