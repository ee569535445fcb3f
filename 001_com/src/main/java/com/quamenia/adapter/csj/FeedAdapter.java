/*
 * Wraps the SDK's native express feed ads for the shared feed-adapter contract. loadAd asks for up
 * to three ads sized to the display width. onNativeExpressAdLoad stores the whole returned list
 * and posts AD_LOADED, while onError reports failures. getAdList then attaches an interaction
 * listener to every stored ad and wraps each one for the caller, and getEffectiveCPM averages
 * their prices. Both read mAdvert, so they need a successful load first.
 */
package com.quamenia.adapter.csj;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quamenia.advert.AdEventType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FeedAdapter extends com.quamenia.adapter.FeedAdapter implements TTAdNative.NativeExpressAdListener {
    
    /**
     * The full list from the latest successful load; getAdList and getEffectiveCPM walk every
     * entry.
     */
    private List<TTNativeExpressAd> mAdvert;
    private boolean mIsLoading = false;
    
    public FeedAdapter(String posID) {
        super(posID);
    }

    /**
     * Returns the display's real width in pixels, system bars included, or 0 if no window manager
     * is available.
     */
    private static int getScreenWidthDp(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    
    @Override
    public List<com.quamenia.advert.FeedAdData> getAdList() {
        // Each call builds a new wrapper list and attaches a new listener to every ad, replacing
        // any listener set by an earlier call.
        ArrayList<com.quamenia.advert.FeedAdData> list = new ArrayList<>();
        for(TTNativeExpressAd ad : mAdvert) {
            ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {

                }

                @Override
                public void onAdClicked(View view, int pos) {
                    postAdvertEvent(AdEventType.AD_CLICK);
                }

                @Override
                public void onAdShow(View view, int type) {
                    // The dislike callback is attached at show time because only then are the ad
                    // view's parent and its Activity known.
                    if(view.getParent() instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) view.getParent();
                        if(group.getContext() instanceof Activity) {
                            ad.setDislikeCallback((Activity) group.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int pos, String value, boolean enforce) {
                                    // Choosing a dislike option removes just this ad view from its
                                    // parent before AD_CLOSE.
                                    group.removeView(view);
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
                    }
                    // Every show event gets a new random request ID before AD_SHOW is posted.
                    setRequestID(UUID.randomUUID().toString());
                    postAdvertEvent(AdEventType.AD_SHOW);
                }

                @Override
                public void onRenderFail(View view, String errStr, int errCode) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                }
            });
            list.add(new FeedAdData(ad));
        }
        return list;
    }

    @Override
    public float getEffectiveCPM() {
        float sum = 0;
        for(TTNativeExpressAd ad : mAdvert) {
            // 获取eCPM
            Object price = ad.getMediaExtraInfo().get("price");
            // Missing prices count as 0 but still count in the divisor: prices 10, 20 and none
            // average to (10 + 20 + 0) / 3 = 10.
            sum += (price != null) ? Float.parseFloat(price.toString()) : 0;
        }
        return sum / mAdvert.size();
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
    public boolean isValid() {
        // Unlike the banner, validity only needs a stored list and no load in progress; SDK
        // readiness is not checked.
        return mAdvert != null && !mIsLoading;
    }

    @Override
    public void loadAd(Context context) {
        mIsLoading = true;
        // 创建TTAdNative
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(context);
        // 创建广告位
        AdSlot slot = new AdSlot.Builder().setCodeId(mPosID).setAdCount(3).setImageAcceptedSize(getScreenWidthDp(context), 0).build();
        // Results come back to this object through onNativeExpressAdLoad or onError.
        ttan.loadNativeExpressAd(slot, this);
    }

    @Override
    public void onError(int code, String message) {
        if(mIsLoading) {
            mIsLoading = false;
            // 此时正在加载，给状态回调
            postAdvertEvent(AdEventType.AD_FAILED, code, message);
        } else {
            // 否则已经加载成功，那么这时可能就是失败了，给资源错误回调
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // Loading ends before the empty check, so an empty result still leaves isLoading false.
        mIsLoading = false;
        if(list == null || list.isEmpty()) {
            // 无广告	
            postAdvertEvent(AdEventType.AD_FAILED, "无广告返回");
            return;
        }
        // The new list replaces the previous one as a whole.
        mAdvert = list;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

}
