/*
 * Wraps the SDK's splash ad. loadAd requests a slot sized to the screen in dp, with a 5000 timeout
 * and this object as the listener. onSplashLoadSuccess stores the ad, attaches its show, close and
 * click listener and posts AD_LOADED; showAd then places the splash view in the given container.
 * Failures during loading post AD_FAILED. Failures after loading drop the ad and, if it is on
 * screen, post a resource error followed by AD_CLOSE. Bid wins and losses are both reported back
 * to the SDK.
 */
package com.quamenia.adapter.csj;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.quamenia.advert.AdEventType;

public class SplashAdapter extends com.quamenia.adapter.SplashAdapter implements TTAdNative.CSJSplashAdListener {
    
    private CSJSplashAd mAdvert;
    /**
     * Set by showAd and passed along with the delayed AD_SHOW event.
     */
    private ViewGroup container;
    private boolean mIsShowing = false, mIsLoading = false;
    
    public SplashAdapter(String posID) {
        super(posID);
    }

    @Override
    public void biddingFailed(String sdkn, float cpm) {
        mAdvert.loss((double) cpm, "竞价失败", sdkn);
    }

    @Override
    public void biddingSuccess(String sdkn, float price) {
        mAdvert.win((double) price);
    }

    @Override
    public float getEffectiveCPM() {
        // No price is read while a load is running, so a reload never reports the previous ad's
        // price; it gives 0 then.
        if(mAdvert != null && !mIsLoading) {
            // 获取eCPM
            Object price = mAdvert.getMediaExtraInfo().get("price");
            return (price != null) ? Float.parseFloat(price.toString()) : 0;
        }
        return 0;
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appID).debug(true).build());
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
        return mAdvert != null && !isLoading() && !isShowing() && 
                mAdvert.getMediationManager().isReady();
    }


    @Override
    public void loadAd(Activity activity) {
        mIsLoading = true;
        // 获取宽高
        Configuration configuration = activity.getResources().getConfiguration();
        // 创建TTAdNative
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        // 创建广告位
        AdSlot slot = new AdSlot.Builder().setCodeId(mPosID)
                .setMediationAdSlot(new MediationAdSlot.Builder().setBidNotify(true).build())
                .setImageAcceptedSize(configuration.screenWidthDp, configuration.screenHeightDp)
                .setExpressViewAcceptedSize(configuration.screenWidthDp, configuration.screenHeightDp)
                .build();
        // 超时
        int timeout = 5000;            
        // The slot's image and express sizes both use the screen size in dp; results come back
        // through onSplashLoadSuccess, onSplashLoadFail or onSplashRenderFail.
        ttan.loadSplashAd(slot, this, timeout);
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        container = viewGroup;
        // The container is emptied so the splash view is its only child.
        container.removeAllViews();
        // A loaded ad is required here; mIsShowing is set right after the request, not on the
        // SDK's show callback.
        mAdvert.showSplashView(container);
        mIsShowing = true;
    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        // mIsLoading separates a failed request from a failure of an ad that already loaded.
        if(mIsLoading) {
            mIsLoading = false;
            // 此时正在加载，给状态回调
            postAdvertEvent(AdEventType.AD_FAILED, csjAdError.getCode(), csjAdError.getMsg());
        } else {
            // 已经加载过，释放这个广告，正在显示时给资源错误回调并关闭
            mAdvert = null;
            // Once the ad is dropped isValid is false; only an ad on screen also gets
            // AD_RESOURCE_ERROR and then AD_CLOSE, so the caller can tear it down.
            if(mIsShowing) {
                postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, csjAdError.getCode(), csjAdError.getMsg());
                postAdvertEvent(AdEventType.AD_CLOSE);
            }
        }
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        if(mIsLoading) {
            mIsLoading = false;
            // 此时正在加载，给状态回调
            postAdvertEvent(AdEventType.AD_FAILED, csjAdError.getCode(), csjAdError.getMsg());
        } else {
            // 已经加载过，释放这个广告，正在显示时给资源错误回调并关闭
            mAdvert = null;
            if(mIsShowing) {
                postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, csjAdError.getCode(), csjAdError.getMsg());
                postAdvertEvent(AdEventType.AD_CLOSE);
            }
        }
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
        // Loading ends and the new ad replaces any earlier one.
        mIsLoading = false;
        mAdvert = csjSplashAd;
        mAdvert.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                // 延迟一秒后发送展示事件
                new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int type) {
                postAdvertEvent(AdEventType.AD_CLOSE);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                postAdvertEvent(AdEventType.AD_CLICK);
            }
        });
        // AD_LOADED is posted only once the listener is in place.
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {

    }
    
}
