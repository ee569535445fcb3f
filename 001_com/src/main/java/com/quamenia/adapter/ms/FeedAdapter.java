/*
 * Loads feed ads through the SDK's mixed recycler loader, asking for three per request. onAdReady
 * replaces the stored list only when the result is non-empty. getAdList then wraps each stored ad
 * in a FeedAdData whose view is a FrameLayout holding the SDK view, bound so that exposures,
 * clicks and closes become base-class events. loadAd must run before getAdList, since the layouts
 * are built with the context it saves. getEffectiveCPM averages the ads' ecpm strings.
 */
package com.quamenia.adapter.ms;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdEventListener;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.quamenia.advert.AdEventType;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends com.quamenia.adapter.FeedAdapter implements RecyclerAdEventListener {
    public FeedAdapter(String posID) {
        super(posID);
    }


    private boolean mIsLoading = false;
    /**
     * Starts as an empty list, so isValid is false until the first successful load. A load that
     * returns nothing keeps the previous ads.
     */
    private List<RecyclerAdData> mAdvert = new ArrayList<>();
    private Context mContext;

    @Override
    public float getEffectiveCPM() {
        try {
            // Averages the parsed ecpm strings. For example, "10", "20" and "30" give 60 / 3 = 20.
            // A null or non-numeric value throws, which makes the whole result 0.
            float cpmTotal = 0;
            for (RecyclerAdData data : mAdvert) {
                cpmTotal += Float.parseFloat(data.getData().getEcpm());
            }
            return cpmTotal / mAdvert.size();
        } catch (Exception e) {
            return 0;
        }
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
        return mAdvert != null && !mAdvert.isEmpty() && !isLoading();
    }

    @Override
    public void loadAd(Context context) {
        // The context is saved because getAdList builds its wrapper layouts with it.
        this.mContext = context;
        mIsLoading = true;
        // Requests three ads in one call.
        MsAdSlot adSlot = new MsAdSlot.Builder().setPid(mPosID).setFetchCount(3).build();
        RecyclerMixAdLoader adLoader = new RecyclerMixAdLoader(context, adSlot, this);
        adLoader.loadAd();
    }


    @Override
    public List<com.quamenia.advert.FeedAdData> getAdList() {
        List<com.quamenia.advert.FeedAdData> datas = new ArrayList<>();
        // Each call builds new wrappers and binds every stored ad again, so callers get new view
        // objects every time.
        for (RecyclerAdData advert : mAdvert) {
            FeedAdData feedAdData = new FeedAdData(advert);

            // 渲染
            List<View> clickViews = new ArrayList<>();
            // The SDK view goes inside a new FrameLayout. That layout is both the container passed
            // to bindAdToView and the only click view.
            FrameLayout closeLayout = new FrameLayout(mContext);
            closeLayout.addView(advert.getAdView());
            clickViews.add(closeLayout);
            advert.bindAdToView(mContext, closeLayout, clickViews, new RecylcerAdInteractionListener() {
                @Override
                public void onAdExposure() {
                    // Events from every ad in the list go through this one adapter, without saying
                    // which ad raised them.
                    postAdvertEvent(AdEventType.AD_SHOW);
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
                public void onAdRenderFailed() {

                }
            });
            feedAdData.setAdView(closeLayout);
            datas.add(feedAdData);
        }
        return datas;
    }

    @Override
    public void onAdReady(List<RecyclerAdData> data) {
        // The flag is cleared first, so both branches end the loading state.
        mIsLoading = false;
        if (data != null && !data.isEmpty()) {
            mAdvert = data;
            postAdvertEvent(AdEventType.AD_LOADED);
        } else {
            postAdvertEvent(AdEventType.AD_FAILED, "无广告返回");
        }
    }

    @Override
    public void onAdError(AdErrorInfo adErrorInfo) {
        // Unlike the banner and full-screen adapters, every error here counts as a load failure.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, adErrorInfo.getCode(), adErrorInfo.getMessage());
    }

}
