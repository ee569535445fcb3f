/*
 * A feed ad built on FeedAdBase that reads its ad type from the JSON passed in. It only creates a
 * container and a splash view when that type is 4002; for any other type both factory methods
 * return null. Show, close, render-success and failure events go to the optional FeedListener, and
 * each is skipped when the listener is null.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 信息流广告类
 */
public class FeedAdWrapper extends FeedAdBase {


    public final int adType;
    public final FeedListener listener;

    public FeedAdWrapper(Context context, JSONObject dllData, FeedListener listener) {
        super(context);
        // When the key is missing or its value is not an int, optInt returns 4002, so the default
        // is the type that builds views.
        adType = dllData.optInt(StringConstants.adTypeKey, 4002);
        this.listener = listener;
    }

    @Override
    public void onRendered(FrameLayout container) {
        // The cast assumes the base passes a FeedLayout; any other FrameLayout throws
        // ClassCastException here, before the listener check.
        FeedLayout feedLayout = (FeedLayout) container;
        if (listener != null) {
            listener.onRenderSuccess(feedLayout);
        }
    }

    @Override
    public FeedContainer createContainer(List frames) {
        return adType == 4002 ? new ChildViewContainer(context, this, frames) : null;
    }

    @Override
    public void onAdFailed() {
        if (listener != null) {
            // Every failure is reported with the fixed code 9203 and an empty message.
            listener.onError(9203, "");
        }
    }

    @Override
    public SplashAdBase createSplashAd(AdMaterial adMaterial) {
        return adType == 4002 ? new SplashAdImpl(context, adMaterial) : null;
    }


    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
