/*
 * Loads one interstitial ad through the shared request queue and shows it later through the
 * interstitial view. The success callback keeps the first ad and its price and reports onLoad,
 * while an empty result or a request error reports error 1005. showAd passes the stored ad and the
 * caller's sdk id to the view, so it should run only after onLoad.
 */
package com.quamenia.open;

import android.app.Activity;

import com.quamenia.ad.AdBean;
import com.quamenia.ad.AdRequest3;
import com.quamenia.ad.AdManager4;
import com.quamenia.ad.InterstitialAdView;
import com.quamenia.ad.RequestParamsBuilder;
import com.quamenia.listener.OnInterstitialAdListener;
import com.quamenia.listener.error.ErrorMessage;
import com.quamenia.provider.SdkProviderType;
import com.quamenia.provider.action.TrackerAction;

import java.util.List;

public class InterstitialAd {

    private final Activity mActivity;
    /**
     * Id supplied by the caller and passed unchanged to onShow and to the interstitial view. The
     * request itself uses only mPosId.
     */
    private final int mSdkId;
    private final String mPosId;
    private final OnInterstitialAdListener mListener;
    /**
     * Stays -1 until a non-empty load succeeds.
     */
    private float ecpm = -1;
    private AdBean mAdResult;

    public InterstitialAd(Activity activity, int sdkid, String posId, OnInterstitialAdListener listener) {
        mSdkId = sdkid;
        mPosId = posId;
        this.mActivity = activity;
        this.mListener = listener;
    }

    /**
     * Keeps the first ad only. An empty list produces error 1005, the same code used for request
     * failures.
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
                mListener.onError(SdkProviderType.QUAMENIA, new ErrorMessage(1005,"解析无广告"));
            }
        }));
    }

    /**
     * The listener hears onShow first, then the view is created, then show tracking is queued for
     * the stored ad.
     */
    public void showAd() {
        if (mListener != null) {
            mListener.onShow(SdkProviderType.QUAMENIA, mSdkId);
        }
        new InterstitialAdView(mActivity, mSdkId, mListener, mAdResult);
        new TrackerAction().ActionShow(mAdResult);
    }
}
