package com.quamenia.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamenia.listener.OnBannerAdListener;
import com.quamenia.listener.error.ErrorMessage;
import com.quamenia.provider.SdkProviderType;
import com.quamenia.provider.action.ClickAction;

/**
 * The banner of one direct ad: its image fills the container, a tap runs the ad's click action,
 * the corner button closes it. The constructor shows it at once.
 */
public class BannerAdView {

    public final Activity activity;
    public final ViewGroup container;
    public final OnBannerAdListener listener;
    public final AdBean adBean;
    public FrameLayout contentView;

    public BannerAdView(Activity activity, ViewGroup container, OnBannerAdListener listener, AdBean adBean) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.adBean = adBean;
        showAd();
    }

    public final void showAd() {
        if (adBean == null || adBean.creative == null || adBean.creative.urls == null || adBean.creative.urls.isEmpty()) {
            if (listener != null) {
                listener.onError(SdkProviderType.QUAMENIA, new ErrorMessage(1005, "解析无广告"));
            }
            return;
        }
        contentView = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setMinimumHeight((int) (60 * activity.getResources().getDisplayMetrics().density));
        image.setContentDescription("ad");
        image.setOnClickListener(v -> {
            if (listener != null) listener.onClick(SdkProviderType.QUAMENIA, contentView);
            new ClickAction().action(activity, adBean);
        });
        contentView.addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x80000000);
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(v -> {
            container.removeView(contentView);
            if (listener != null) listener.onClose(SdkProviderType.QUAMENIA, contentView);
        });
        contentView.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.removeAllViews();
        container.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onViewCreated(SdkProviderType.QUAMENIA, contentView);
        Glide.with(activity).load(adBean.creative.urls.get(0)).into(image);
    }
}
