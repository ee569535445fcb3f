/*
 * Requests a reward video ad and keeps the first result so that showAd can open the reward video
 * view. Unlike the other ad types here, a successful load only stores the ad and its price and
 * logs its reward messages; the listener hears only about request errors. showAd does nothing
 * until an ad has been stored.
 */
package com.quamenia.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quamenia.ad.AdBean;
import com.quamenia.ad.AdRequest3;
import com.quamenia.ad.AdManager4;
import com.quamenia.ad.RequestError;
import com.quamenia.ad.RequestParamsBuilder;
import com.quamenia.ad.ResponseCallbacks;
import com.quamenia.ad.RewardVideoView2;
import com.quamenia.listener.OnRewardVideoListener;
import com.quamenia.listener.error.ErrorMessage;
import com.quamenia.provider.SdkProviderType;

import java.util.Iterator;
import java.util.List;

public class RewardVideoAd {

    private final Context mContext;
    private final int mSdkId;
    private final String mPosId;
    private final Handler mHandler;
    private final OnRewardVideoListener mListener;
    /**
     * Price of the loaded ad, held as a double; it stays -1 until a non-empty result is stored.
     */
    private double ecpm = -1;
    private AdBean mAdResult;

    public RewardVideoAd(Context context, int sdkid, String posId, OnRewardVideoListener listener) {
        this.mContext = context;
        mSdkId = sdkid;
        mPosId = posId;
        this.mListener = listener;
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A non-empty list keeps its first ad and price and writes each reward message to the debug
     * log. An empty list changes nothing and calls no listener, so ecpm stays -1 and showAd keeps
     * returning early.
     */
    private synchronized void GetAdResult(Context context, List<AdBean> list) {
        if (!list.isEmpty()) {
            mAdResult = list.get(0);
            ecpm = list.get(0).ecpm;
            Iterator iterator = list.get(0).rewardInfo.messages.iterator();
            while (iterator.hasNext()) {
                Log.d("Hao", "==>" + (String) iterator.next());
            }
        }
    }

    public double getEcpm() {
        return ecpm;
    }

    public void loadAd() {
        AdRequest3.RequestParams params = RequestParamsBuilder.build(mContext);
        // The success lambda forwards the list to GetAdResult together with the context given at
        // construction.
        AdManager4.getInstance().requestQueue.add(new AdRequest3(mPosId, params, bidAdList -> {
            GetAdResult(mContext, bidAdList);
        }, new ResponseCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(RequestError errorDetail) {
                // The full error is logged before the listener receives the generic code 1005.
                Log.d("Hao", "error==>" + Log.getStackTraceString(errorDetail));
                if (mListener != null) {
                    mListener.onError(SdkProviderType.QUAMENIA, new ErrorMessage(1005, "解析无广告"));
                }
            }
        }));
    }

    /**
     * The view receives only the context and the listener, not mAdResult. The stored ad serves
     * only as the check that a load succeeded.
     */
    public void showAd() {
        if (mAdResult == null) {
            return;
        }
        new RewardVideoView2(mContext, mListener);
    }
}
