/*
 * Adapts FissionSdk native express ads to the app's banner adapter base. init configures the SDK.
 * loadAd requests one native ad with this object as listener. onLoad keeps the first ad and
 * attaches click, show and close listeners, and showAd centers the ad's express view inside the
 * caller's ViewGroup. Every outcome reaches the base class through postAdvertEvent. isValid is
 * decided by the stored ad together with the loading and showing flags. The container field is set
 * only by showAd, and the show and close callbacks read it later.
 */
package com.quamenia.adapter.fs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quamenia.advert.AdEventType;
import com.zm.fissionsdk.api.FissionConfig;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.List;
import java.util.UUID;

public class BannerAdapter extends com.quamenia.adapter.BannerAdapter implements IFissionLoadManager.NativeLoadListener {

    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    /**
     * Set by showAd. It is read later by the delayed AD_SHOW post and by onClose, which empties
     * it.
     */
    private ViewGroup container;
    private IFissionNative mAdvert;

    public BannerAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        // Reads the eCPM from the stored ad, so it needs an earlier onLoad that delivered at least
        // one ad; before that, mAdvert is null.
        return mAdvert.getECpm();
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        // Both init callbacks are empty, so neither success nor failure of SDK setup posts an
        // adapter event.
        FissionSdk.init(context, new FissionConfig.Builder()
                .setToken(appKey)
                .setAppId(appID)
                .build(), new FissionSdk.InitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int code, String msg) {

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
        // An ad is usable only once it has been delivered, while no request is in flight and while
        // it is not displayed. For example, right after showAd, mIsShowing is true and this
        // returns false.
        return null != mAdvert && !isLoading() && !isShowing();
    }

    @Override
    public void loadAd(Activity activity, int width, int height) {
        // This is set before the request so isValid reports false while the SDK works. onLoad and
        // onError clear it.
        mIsLoading = true;
        FissionSlot.Builder builder = new FissionSlot.Builder().
                setContext(activity)
                .setRequestId(UUID.randomUUID().toString())
                .setSlotType(1)
                .setSlotId(mPosID)
                .setExpressType(2)
                .setCount(1);
        FissionSlot slot = builder.build();
        // The result comes back to this object through onError or onLoad.
        FissionSdk.getLoadManager().loadNative(slot, this);
    }

    @Override
    public void onError(int code, String msg) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED);
    }

    @Override
    public void onLoad(List<IFissionNative> list) {
        mIsLoading = false;
        if (null != list && !list.isEmpty()) {
            // Only the first element is kept; any further ads in the list are ignored.
            mAdvert = list.get(0);
            postAdvertEvent(AdEventType.AD_LOADED);
            // The interaction listener is attached to the stored ad right after AD_LOADED is
            // posted.
            mAdvert.setNativeExpressListener(new IFissionNative.NativeExpressInteractionListener() {
                @Override
                public void onClick(View view) {
                    postAdvertEvent(AdEventType.AD_CLICK);
                }

                @Override
                public void onShow() {
                    // 延迟1秒上报展示事件
                    new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
                }

                @Override
                public void onClose() {
                    postAdvertEvent(AdEventType.AD_CLOSE);
                    // Removes the express view that showAd placed in the saved container, along
                    // with any other children it holds.
                    container.removeAllViews();
                }

                @Override
                public void onShowFailed(int code, String msg) {
                    postAdvertEvent(AdEventType.AD_FAILED, code, msg);
                }

                @Override
                public void onCreativeClick(View view) {

                }
            });
        } else {
            postAdvertEvent(AdEventType.AD_FAILED);
        }
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        container = viewGroup;
        // The container is saved even when no ad is stored. In that case nothing is added and
        // mIsShowing stays unchanged.
        if (null != mAdvert) {
            // WRAP_CONTENT with CENTER gravity sizes the view to its content and centers it; the
            // gravity takes effect when the container is a FrameLayout.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER;
            container.addView(mAdvert.getExpressView(viewGroup.getContext()), layoutParams);
            mIsShowing = true;
        }
    }

    /**
     * Bidding results are accepted but trigger no action in this adapter.
     */
    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {

    }

}
