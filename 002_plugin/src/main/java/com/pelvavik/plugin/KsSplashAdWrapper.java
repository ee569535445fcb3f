/*
 * Wraps the kwad SDK's KsSplashScreenAd as an AdBase. The constructor gets the SDK's splash view
 * at once and bridges its interaction events to the SplashContext. The overrides report eCPM,
 * validity, interaction type, extra info and bidding results through AdUtils. attachToContainer
 * puts the prepared view into the container the base class holds.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.Map;

/**
 * 快手-开屏广告
 */
public class KsSplashAdWrapper extends AdBase {

    public View splashView;
    public final KsSplashScreenAd splashAd;

    /**
     * Both the show-end and the skip paths set this before calling onAdClose, so close is reported
     * at most once whichever happens first.
     */
    public boolean closed = false;

    public KsSplashAdWrapper(@NonNull final SplashContext splashContext, @NonNull KsSplashScreenAd data) {
        super(splashContext);
        this.splashAd = data;

        // The view and its listener are created in the constructor, so they exist before
        // attachToContainer runs.
        splashView = splashAd.getView(getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                KsSplashAdWrapper.this.splashContext.onAdClicked();
            }

            @Override
            public void onAdShowEnd() {
                if (!closed) {
                    closed = true;
                    KsSplashAdWrapper.this.splashContext.onAdClose();
                }
            }

            @Override
            public void onAdShowError(int code, String msg) {
                // An error goes only to errorListener, when one is set. closed is left unchanged
                // here, so a later end or skip still reports close.
                if (KsSplashAdWrapper.this.splashContext.errorListener != null) {
                    KsSplashAdWrapper.this.splashContext.errorListener.onError(code, msg);
                }
            }

            @Override
            public void onAdShowStart() {
                // onAdShow is reported before onShowStarted.
                KsSplashAdWrapper.this.splashContext.onAdShow();
                KsSplashAdWrapper.this.splashContext.onShowStarted();
            }

            @Override
            public void onSkippedAd() {
                if (!closed) {
                    closed = true;
                    KsSplashAdWrapper.this.splashContext.onAdClose();
                }
            }

            // The three download-dialog events are received but not forwarded.
            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });

    }

    @Override
    public int getEcpm() {
        return this.splashAd.getECPM();
    }

    @Override
    public int getInteractionType() {
        return AdUtils.getKsInteractionType(splashAd);
    }

    @Override
    public Map<String, Object> buildExtraInfo() {
        // Returns null when there is no ad, instead of calling AdUtils.
        return this.splashAd != null ? AdUtils.getKsExtraInfo(this.splashAd) : null;
    }

    @Override
    public boolean isValid() {
        return this.splashAd.isAdEnable();
    }

    /**
     * 将开屏视图放入容器
     *
     * @param activity  活动
     * @param container 容器
     */
    @Override
    public void attachToContainer(@Nullable Activity activity, @Nullable ViewGroup container) {
        super.attachToContainer(activity, container);

        // Reads the container the base call has just stored in containerRef. The view is added
        // only while it has no parent, so a repeated call neither clears the container again nor
        // moves the view. removeAllViews clears the container before the view is added at
        // MATCH_PARENT in both directions.
        ViewGroup holder = containerRef.get();
        if (holder != null && splashView != null && splashView.getParent() == null) {
            holder.removeAllViews();
            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.addView(splashView);
        }
    }

    /**
     * 发送竞价结果
     */
    @Override
    public void reportBiddingResult(Map<String, Object> data, long biddingResultCode, int winnerPrice, int type) {
        // Only winnerPrice and type reach AdUtils; data and biddingResultCode are not used.
        AdUtils.reportKsBiddingResult(splashAd, winnerPrice, type);
    }

    /**
     * 发送竞价结果信息
     */
    @Override
    public void reportBiddingResultWithPrice(Map<String, Object> data, long biddingResultCode, int winnerPrice, int price, int type) {
        // data, winnerPrice, price and type are passed on; biddingResultCode is not used.
        AdUtils.reportKsBiddingResultWithPrice(splashAd, data, winnerPrice, price, type);
    }


    @Override
    public boolean canShow(Activity activity) {
        // The answer depends only on the activity, not on isValid.
        return AdUtils.isActivityAvailable(activity);
    }


}
