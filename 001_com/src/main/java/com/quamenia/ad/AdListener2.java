package com.quamenia.ad;

import android.view.View;

import com.insightvision.openadsdk.common.AdError;

public interface AdListener2 {
    public void onAdLoaded();

    public void onAdShow(View view);

    public void onAdExpose(View view);

    public void onAdClose();

    public void onAdDismissed();

    public void onAdError(AdError error);

    public void onAdClick(View view);
}
