/*
 * Loads native express ad views through the ad SDK, keeps the delivered list, and exposes it as
 * FeedAdData items plus an average eCPM. loadAd sets the loading flag and starts a NativeExpressAD
 * with this adapter as listener. onADLoaded stores a non-empty list and posts AD_LOADED. A null or
 * empty list, or onNoAD during loading, posts AD_FAILED instead. Later callbacks for single views
 * are mapped to show, click, close and app-leave events.
 */
package com.quamenia.adapter.ylh;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.quamenia.advert.AdEventType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 广点通 Feed 广告适配器
 *
 */
public class FeedAdapter extends com.quamenia.adapter.FeedAdapter implements NativeExpressAD.NativeExpressADListener {

    private List<NativeExpressADView> mAdvert;
    private boolean mIsLoading = false;

    public FeedAdapter(String posID) {
        super(posID);
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        GDTAdSdk.initWithoutStart(context, appID);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }

    @Override
    public void loadAd(Context context) {
        mIsLoading = true;
        new NativeExpressAD(context, new ADSize(-1, ViewGroup.LayoutParams.WRAP_CONTENT), mPosID, this).loadAD(3);
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public boolean isValid() {
        // A reload that ends with an empty list keeps the previous mAdvert, so this can become
        // true again for the older ads.
        return (mAdvert != null && !mIsLoading);
    }

    @Override
    public float getEffectiveCPM() {
        // Arithmetic mean of the views' eCPMs: for example 100, 200 and 300 give 600 / 3 = 200.
        // mAdvert is only ever assigned a non-empty list, so its size is at least 1 once a load
        // has succeeded.
        float count = 0;
        for (NativeExpressADView item : mAdvert) {
            Log.d("Tavi", "item==>" + item.getECPM());
            count += item.getECPM();
        }
        return (count / mAdvert.size());
    }

    @Override
    public List<com.quamenia.advert.FeedAdData> getAdList() {
        // Builds a new list on each call, with one FeedAdData per stored view in the same order.
        ArrayList<com.quamenia.advert.FeedAdData> list = new ArrayList<>();
        for (NativeExpressADView advert : mAdvert) {
            list.add(new FeedAdData(advert));
        }
        return list;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        mIsLoading = false;
        if (list == null || list.isEmpty()) {
            postAdvertEvent(AdEventType.AD_FAILED, "Ad list is empty.");
            return;
        }
        mAdvert = list;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode(), adError.getErrorMsg());
        } else {
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        // A fresh request ID is set for every exposure, before AD_SHOW is posted.
        setRequestID(UUID.randomUUID().toString());
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        postAdvertEvent(AdEventType.APP_ACTIVATION);
    }

}
