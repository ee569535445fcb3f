/*
 * Shows a splash ad in a given container as soon as the object is built. showAd inflates the
 * layout, arms shake interaction when asked, and shows an image or video from the first creative
 * URL. It then starts a countdown set to 5 with unit label "s" and wires the skip button. Taps and
 * the first shake go through handleClick, which notifies the listener and runs ClickAction.
 * getActivity also checks the lifecycle, calling release to stop the animation, sensor, countdown
 * and video once the activity is gone. Skip does the same release before onClose.
 */
package com.quamenia.ad;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.quamenia.R;
import com.quamenia.listener.OnSplashAdListener;
import com.quamenia.listener.error.ErrorMessage;
import com.quamenia.provider.SdkProviderType;
import com.quamenia.provider.action.ClickAction;
import com.quamenia.view.CountDownView;
import com.quamenia.view.SimpleVideoPlayer;

import java.lang.ref.WeakReference;

public class SplashAdView {
    public final WeakReference<Activity> activityRef;
    public ImageView splashImage;
    public SimpleVideoPlayer videoPlayer;
    public View shakeImage;
    public LinearLayout shakeContent;
    public CountDownView countDownView;
    public final ViewGroup container;
    public ShakeDetector2 shakeDetector;
    public final OnSplashAdListener listener;
    public final AdBean adBean;
    public View contentView;
    public boolean clicked = false;

    /**
     * showAd runs from the constructor, so the container must be ready, and the listener gets
     * callbacks before construction returns.
     */
    public SplashAdView(Activity activity, ViewGroup container, OnSplashAdListener listener, AdBean adBean) {
        this.activityRef = new WeakReference<>(activity);
        this.container = container;
        this.listener = listener;
        this.adBean = adBean;
        showAd();
    }

    // ===== 点击回调 =====

    private void onImageClick(View v) {
        handleClick(true);
    }

    private void onVideoClick(View v) {
        handleClick(true);
    }

    private void onShake() {
        // The clicked flag lets only the first shake count. Image and video taps neither check nor
        // set it, so each tap triggers a click.
        if (!clicked) {
            clicked = true;
            handleClick(true);
        }
    }

    private void onSkipClick(View v) {
        release();
        if (listener != null) listener.onClose(SdkProviderType.QUAMENIA);
    }
    // ===== 统一处理逻辑 =====

    public final void handleClick(boolean triggerListener) {
        if (listener != null && triggerListener) {
            listener.onClick(SdkProviderType.QUAMENIA);
        }
        // ClickAction runs even when triggerListener is false. It gets whatever getActivity
        // returns, which is null after the activity finishes.
        new ClickAction().action(getActivity(), adBean);
    }


    // ===== 广告展示逻辑 =====

    public final void showAd() {
        Activity activity = getActivity();
        // A missing or finishing activity exits without any listener callback.
        if (activity == null) return;

        if (adBean == null || adBean.creative == null || adBean.creative.urls == null || adBean.creative.urls.isEmpty()) {
            if (listener != null) {
                listener.onError(SdkProviderType.QUAMENIA,
                        new ErrorMessage(1005, "解析无广告"));
            }
            return;
        }

        // 加载布局
        contentView = LayoutInflater.from(activity).inflate(R.layout.quamenia_splash, container);
        splashImage = contentView.findViewById(R.id.quamenia_splash_img);
        videoPlayer = contentView.findViewById(R.id.video_player);
        shakeImage = contentView.findViewById(R.id.quamenia_splash_shake_img);
        shakeContent = contentView.findViewById(R.id.quamenia_splash_shake_content);
        countDownView = contentView.findViewById(R.id.quamenia_splash_countdown);

        setupShake();

        // Type "1" selects the image; any other value, null included, plays the first URL as
        // video.
        if (TextUtils.equals("1", adBean.creative.type)) {
            showImage();
        } else {
            showVideo();
        }

        countDownView.setLoadingTime(5);
        countDownView.setLoadingTimeUnit("s");
        countDownView.setOnLoadingFinishListener(new CountDownFinishListener(this));
        countDownView.startCountDown();

        setupSkip();

        if (listener != null) listener.onShow(SdkProviderType.QUAMENIA);
    }

    public final void showImage() {
        Activity activity = getActivity();
        if (activity == null) return;

        videoPlayer.setVisibility(View.GONE);
        splashImage.setVisibility(View.VISIBLE);
        splashImage.setOnClickListener(this::onImageClick);

        Glide.with(activity)
                .load(adBean.creative.urls.get(0))
                .into(splashImage);
    }

    public final void showVideo() {
        splashImage.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setOnClickListener(this::onVideoClick);

        videoPlayer.setVideoURI(Uri.parse(adBean.creative.urls.get(0)));
        videoPlayer.start();
    }

    // ===== 摇一摇 =====
    public final void setupShake() {
        Activity activity = getActivity();
        if (activity == null) return;

        // Shake is armed only when interactionType is 1. Otherwise shakeDetector stays null and
        // the shake views keep the visibility set in the layout.
        boolean shouldShake = adBean.creative != null && adBean.interactionType == 1;
        if (!shouldShake) return;
        shakeDetector = new ShakeDetector2(activity, this::onShake);

        int shakeLevel = adBean.shakeLevel;

        // 防止越界
        if (shakeLevel < 1 || shakeLevel > 5) {
            shakeLevel = 3; // 默认中等
        }

        shakeDetector.threshold = ShakeDetector2.THRESHOLDS[shakeLevel - 1];

        if (shakeImage != null) {
            shakeImage.startAnimation(
                    AnimationUtils.loadAnimation(getActivity(), R.anim.quamenia_splash)
            );
        }

        shakeContent.setVisibility(View.VISIBLE);
    }

    // ===== 跳过按钮 =====

    public final void setupSkip() {
        contentView.findViewById(R.id.quamenia_splash_skip)
                .setOnClickListener(this::onSkipClick);
    }

    // ===== 生命周期安全 =====

    public final Activity getActivity() {
        Activity activity = activityRef.get();
        // Calling getActivity has a side effect: once the activity is finishing or destroyed, each
        // call releases the ad's resources again.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            release();
            return null;
        }
        return activity;
    }

    public final void release() {
        if (shakeImage != null) {
            shakeImage.clearAnimation();
        }

        // The sensor listener is unregistered only for shake ads, matching setupShake, which
        // creates the detector only in that case.
        if (adBean.interactionType == 1 && shakeDetector != null) {
            shakeDetector.sensorManager.unregisterListener(shakeDetector);
        }

        // The countdown animator is paused, not ended, and only while it is running.
        if (countDownView != null && countDownView.animatorSet != null && countDownView.animatorSet.isRunning()) {
            countDownView.animatorSet.pause();
        }

        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
        }
    }
}
