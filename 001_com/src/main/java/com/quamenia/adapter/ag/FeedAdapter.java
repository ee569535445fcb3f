/*
 * Loads a batch of native feed ads from the ad SDK for one position and exposes them through the
 * feed adapter contract. loadAd starts an async loader. onAdLoad stores the list and clears the
 * loading flag, while onAdError clears the flag and reports failure. getAdList connects each
 * stored ad's exposure and close callbacks to AD_SHOW and AD_CLOSE events. getEffectiveCPM
 * averages the batch's prices.
 */
package com.quamenia.adapter.ag;

import android.content.Context;
import android.view.View;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.quamenia.ad.AdConfig3;
import com.quamenia.ad.AdSdk4;
import com.quamenia.ad.CustomController2;
import com.quamenia.ad.FeedAdListener2;
import com.quamenia.ad.FeedAdLoader;
import com.quamenia.ad.InitCallback;
import com.quamenia.ad.NativeAd;
import com.quamenia.ad.NativeAdEventListener;
import com.quamenia.advert.AdEventType;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends com.quamenia.adapter.FeedAdapter implements FeedAdListener2 {

    private boolean mIsLoading = false;

    /**
     * Null until the first successful load, then replaced as a whole by each later load.
     */
    private List<NativeAd> mAdvert;

    public FeedAdapter(String posID){
        super(posID);
    }

    @Override
    public List<com.quamenia.advert.FeedAdData> getAdList() {

        List<com.quamenia.advert.FeedAdData> items = new ArrayList<>();
        // Each call sets a new listener on every stored ad. Clicks and render failures are not
        // forwarded as events.
        for (NativeAd ad : mAdvert) {
            ad.setNativeAdEventListener(new NativeAdEventListener() {
                @Override
                public void onAdExposed() {
                    postAdvertEvent(AdEventType.AD_SHOW);
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClose(View view) {
                    postAdvertEvent(AdEventType.AD_CLOSE);
                }

                @Override
                public void onAdRenderFail(AdError adError) {

                }
            });
        }

        return items;
    }

    @Override
    public float getEffectiveCPM() {
        // Averages the per-ad prices; for example, prices 10, 20 and 30 give 20. A null list
        // throws inside the try, so 0 is returned. An empty list divides 0 by 0 in float
        // arithmetic, which gives NaN.
        try {
            float price = 0;
            for (NativeAd ad : mAdvert) {
                price += ad.getPrice();
            }
            return price / mAdvert.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        AdSdk4.getInstance().setPersonalizedAdvertisingOn(true);
        AdSdk4.getInstance().init(context, new AdConfig3.Builder().appId(appID).showLog(true)
                .customController(new CustomController2() {
                    @Override
                    public String getOaid() {
                        return DeviceIdentifier.getOAID(context);
                    }
                    @Override
                    public boolean canReadLocation() { return true; }
                    @Override
                    public boolean canUsePhoneState() { return true; }
                    @Override
                    public boolean canUseAndroidId() { return true; }
                    @Override
                    public boolean canUseWifiState() { return true; }
                }).setInitCallback(new InitCallback() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                }).build());

    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public boolean isValid() {
        // Checks only that a batch was stored and no load is in flight. The readiness of the
        // individual ads is not checked.
        return mAdvert!=null && !isLoading();
    }

    @Override
    public void loadAd(Context context) {
        mIsLoading = true;
        AdRequest request = new AdRequest.b().setCodeId(mPosID).build();
        // The loader is not kept, so results arrive only through the onAdLoad and onAdError
        // callbacks on this object.
        new FeedAdLoader(request, this).loadAd();
    }

    @Override
    public void onAdError(AdError adError) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, adError.getErrorCode(), adError.getMessage());
    }

    @Override
    public void onAdLoad(List<NativeAd> list) {
        mAdvert = list;
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

}
