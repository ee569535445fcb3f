/*
 * Loads one banner ad through the shared request queue and later renders it into a container
 * supplied by the caller. loadAd queues a request whose success callback keeps the first returned
 * ad and its price and reports onLoad. An empty result or a request error reports error 1005
 * instead. showAd should only follow a successful load, because it hands the stored ad to the
 * banner view and fires that ad's show tracking.
 */
package com.quamenia.open;

import android.app.Activity;
import android.view.ViewGroup;

import com.quamenia.ad.AdBean;
import com.quamenia.ad.AdRequest3;
import com.quamenia.ad.BannerAdView;
import com.quamenia.ad.AdManager4;
import com.quamenia.ad.RequestParamsBuilder;
import com.quamenia.listener.OnBannerAdListener;
import com.quamenia.listener.error.ErrorMessage;
import com.quamenia.provider.SdkProviderType;
import com.quamenia.provider.action.TrackerAction;

import java.util.List;

public class BannerAd {

    private final Activity mActivity;
    private final String mPosId;
    private final OnBannerAdListener mListener;
    /**
     * Bid price of the loaded ad. It stays -1 until a non-empty result arrives, so callers can
     * tell that no ad was loaded.
     */
    private float ecpm = -1;
    private AdBean mAdResult;

    public BannerAd(Activity activity, String posId, OnBannerAdListener listener) {
        mPosId = posId;
        this.mActivity = activity;
        this.mListener = listener;
    }

    /**
     * Only the first ad in the list is kept and the rest are ignored. An empty list is reported as
     * error 1005, the same code the request-error path uses.
     */
    private synchronized void GetAdResult(List<AdBean> adSet) {
        if (!adSet.isEmpty()) {
            mAdResult = adSet.get(0);
            ecpm = adSet.get(0).ecpm;
            mListener.onLoad(SdkProviderType.QUAMENIA);
        } else {
            if (mListener != null) {
                mListener.onError(SdkProviderType.QUAMENIA, new ErrorMessage(1005, "解析无广告"));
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
     * onShow is sent before the view is built, and show tracking is then fired for the same stored
     * ad.
     */
    public void showAd(ViewGroup adContainer) {
        if (mListener != null) {
            mListener.onShow(SdkProviderType.QUAMENIA, adContainer);
        }
        new BannerAdView(mActivity, adContainer, mListener, mAdResult);
        new TrackerAction().ActionShow(mAdResult);
    }
}
