/*
 * Wraps the SDK's express banner ad behind the shared banner-adapter contract. init starts the
 * SDK, and loadAd sends a banner request with this object as the listener. The SDK answers through
 * onError or onNativeExpressAdLoad; the latter keeps one ad, hooks its interaction events and
 * posts AD_LOADED. showAd then mounts that ad's view, centred, in the caller's container and
 * renders it. The mIsLoading and mIsShowing flags are shared between these calls and callbacks.
 * biddingFailed, getEffectiveCPM and showAd read mAdvert, so they need a successful load first.
 */
package com.quamenia.adapter.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quamenia.advert.AdEventType;

import java.util.List;
import java.util.UUID;

public class BannerAdapter extends com.quamenia.adapter.BannerAdapter implements TTAdNative.NativeExpressAdListener {
    
    /**
     * Holds only the first ad of the latest successful load; an ad it replaces is destroyed in
     * onNativeExpressAdLoad.
     */
    private TTNativeExpressAd mAdvert;
    private ViewGroup container;
    private boolean mIsShowing = false, mIsLoading = false;
    
    public BannerAdapter(String posID) {
        super(posID);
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
    public void biddingFailed(String sdkn, float cpm) {
        // Reports the competing price and bidder name to the SDK as a lost bid; mAdvert must
        // already be loaded.
        mAdvert.loss((double) cpm, "竞价失败", sdkn);
    }

    @Override
    public void biddingSuccess(String sdkn, float price) {

    }

    @Override
    public float getEffectiveCPM() {
        // 获取eCPM
        Object price = mAdvert.getMediaExtraInfo().get("price");
        // The price entry may be any object and is parsed from its text, so a stored 12.5 gives
        // 12.5f; no entry gives 0.
        return (price != null) ? Float.parseFloat(price.toString()) : 0;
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
        return mAdvert != null && mAdvert.getMediationManager().isReady();
    }

    @Override
    public void loadAd(Activity activity, int width, int height) {
        mIsLoading = true;
        
        // 创建TTAdNative
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        // Density turns the pixel size into dp for the slot: a 1080 by 270 pixel request at
        // density 3.0 becomes 360 by 90 dp.
        float density = activity.getResources().getDisplayMetrics().density;
        activity.getResources().getConfiguration();
        // 创建广告位
        AdSlot slot = new AdSlot.Builder().setCodeId(mPosID).setAdCount(5).setExpressViewAcceptedSize(width / density, height / density).build();
        // The result comes back to this object through onNativeExpressAdLoad or onError.
        ttan.loadBannerExpressAd(slot, this);
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        container = viewGroup;
        View bannerView = mAdvert.getExpressAdView();
        // With no express view the call does nothing and mIsShowing stays false.
        if(bannerView != null) {
            // The dislike menu needs an Activity, so a container with any other context gets no
            // dislike handling.
            if(container.getContext() instanceof Activity) {
                mAdvert.setDislikeCallback((Activity) container.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int pos, String value, boolean enforce) {
                        // 不喜欢折叠后要结束显示计时
                        container.removeView(bannerView);
                        // Choosing a dislike option removes the banner and clears the showing flag
                        // before AD_CLOSE is posted.
                        mIsShowing = false;
                        postAdvertEvent(AdEventType.AD_CLOSE);
                    }
                    @Override
                    public void onCancel() {

                    }
                    @Override
                    public void onShow() {

                    }
                });
            }
            // A view can have only one parent, so its old parent is emptied first; otherwise
            // addView would throw.
            if(bannerView.getParent() != null) {
                ((ViewGroup)bannerView.getParent()).removeAllViews();
            }
            container.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.addView(bannerView, params);
            // Rendering is requested only after the view is attached to the container.
            mAdvert.render();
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

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // Loading ends here even when nothing came back, so isLoading is false on both paths.
        mIsLoading = false;
        if(list == null || list.isEmpty()) {
            // 无广告	
            postAdvertEvent(AdEventType.AD_FAILED, "无广告返回");
            return;
        }
        // 正常情况下此时应当是第一次加载，所以如果是再次加载，那么结束旧的广告
        if(mAdvert != null) {
            mAdvert.destroy();
        }
        // Up to five ads are requested, but only the first is kept and the rest are ignored.
        mAdvert = list.get(0);
        mAdvert.setSlideIntervalTime(30 * 1000);
        
        mAdvert.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                postAdvertEvent(AdEventType.AD_CLICK);
            }

            @Override
            public void onAdShow(View view, int type) {
                // A fresh request ID is made only while the adapter counts as showing, that is
                // after showAd ran.
                if(isShowing()) {
                    setRequestID(UUID.randomUUID().toString());
                }
                // AD_SHOW is posted one second later and carries the container passed to showAd.
                new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
            }

            @Override
            public void onRenderFail(View view, String errStr, int errCode) {
                postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, errCode, errStr);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }

            @Override
            public void onAdDismiss() {

            }
        });
        postAdvertEvent(AdEventType.AD_LOADED);
    }

}
