/*
 * Loads one splash ad through the shared request queue and renders it into a container supplied by
 * the caller. The success callback keeps the first ad and its price and reports onLoad; an empty
 * result or a request error reports error 1005. showAd builds the splash view from the stored ad
 * and then fires its show tracking.
 */
package com.quamenia.open;

import android.app.Activity;
import android.view.ViewGroup;

import com.quamenia.ad.AdBean;
import com.quamenia.ad.AdRequest3;
import com.quamenia.ad.AdManager4;
import com.quamenia.ad.RequestParamsBuilder;
import com.quamenia.ad.SplashAdView;
import com.quamenia.listener.OnSplashAdListener;
import com.quamenia.listener.error.ErrorMessage;
import com.quamenia.provider.SdkProviderType;
import com.quamenia.provider.action.TrackerAction;

import java.util.List;

public class SplashAd {

    private final Activity mActivity;
    private final String mPosId;
    private final OnSplashAdListener mListener;
    /**
     * Stays -1 until a non-empty load stores an ad.
     */
    private float ecpm = -1;
    private AdBean mAdResult;

    public SplashAd(Activity activity, String posId, OnSplashAdListener listener) {
        mPosId = posId;
        this.mActivity = activity;
        this.mListener = listener;
    }

    /**
     * Only the first ad is kept. An empty list is reported with the same code 1005 used for
     * request errors.
     */
    private synchronized void GetAdResult(List<AdBean> adSet) {
        if (!adSet.isEmpty()) {
            mAdResult = adSet.get(0);
            ecpm = adSet.get(0).ecpm;
            mListener.onLoad(SdkProviderType.QUAMENIA);
        } else {
            if (mListener != null) {
                mListener.onError(SdkProviderType.QUAMENIA, new ErrorMessage(1005,"解析无广告"));
            }
        }
    }

    public float getEcpm() {
        return ecpm;
    }

    public void loadAd() {
        AdRequest3.RequestParams params = RequestParamsBuilder.build(mActivity);
        AdManager4.getInstance().requestQueue.add(new AdRequest3(mPosId, params, this::GetAdResult, error -> {
            if (mListener != null) {
                mListener.onError(SdkProviderType.QUAMENIA, new ErrorMessage(1005, "解析无广告"));
            }
        }));
    }

    /**
     * Unlike the banner, no onShow is sent here. Call this only after onLoad, since mAdResult is
     * set only by a non-empty load.
     */
    public void showAd(ViewGroup adContainer) {
        new SplashAdView(mActivity, adContainer, mListener, mAdResult);
        new TrackerAction().ActionShow(mAdResult);
    }


}
