/*
 * Wraps a WindNewInterstitialAd behind the app's interstitial adapter base class and turns its SDK
 * callbacks into AdEventType events through postAdvertEvent. init configures and starts the shared
 * WindAds instance, loadAd builds a fresh ad with this object as its listener, and showAd displays
 * it. loadAd and showAd set two flags, and the callbacks clear them. isValid reads these flags, so
 * a caller only shows an ad that exists, is not loading or showing, and is reported ready by the
 * SDK.
 */
package com.quamenia.adapter.sm;

import android.app.Activity;
import android.content.Context;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.quamenia.advert.AdEventType;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter implements WindNewInterstitialAdListener {
    /**
     * True from loadAd until a preload success, a load error or a preload failure callback
     * arrives.
     */
    private boolean mIsLoading = false;
    /**
     * True from showAd until the close or show-error callback arrives.
     */
    private boolean mIsShowing = false;
    private WindNewInterstitialAd mAdvert;

    public InterstitialAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        // getEcpm returns text, so "12.5" becomes 12.5f. Any exception yields 0, for example when
        // no ad has been loaded yet, the text is null, or it is not numeric.
        try {
            return Float.parseFloat(mAdvert.getEcpm());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        // WindAds.sharedAds is one process-wide instance, so every adapter that calls init
        // configures the same object.
        WindAds ads = WindAds.sharedAds();
        ads.setDebugEnable(true);
        WindAdOptions options = new WindAdOptions(appID, appKey);
        // The init and start listeners are both empty, so neither success nor failure reaches the
        // caller.
        ads.init(context, options, new OnInitializationListener() {
            @Override
            public void onInitializationSuccess() {}

            @Override
            public void onInitializationFail(String error) {}
        });
        ads.start(new OnStartListener() {
            @Override
            public void onStartSuccess() {
            }

            @Override
            public void onStartFail(String error) {
            }
        });
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public boolean isValid() {
        // The null check comes first so that isReady is never called before loadAd has created an
        // ad.
        return mAdvert != null && !isLoading() && !isShowing() && mAdvert.isReady();
    }

    @Override
    public void loadAd(Activity context) {
        // The preload success and the load or preload failure callbacks clear this flag.
        mIsLoading = true;
        // Each call builds a new request and ad object and overwrites mAdvert. Only the newest ad
        // is checked by isValid and shown by showAd.
        WindNewInterstitialAdRequest adRequest = new WindNewInterstitialAdRequest(mPosID, null, null);
        mAdvert = new WindNewInterstitialAd(adRequest);
        mAdvert.setWindNewInterstitialAdListener(this);
        mAdvert.loadAd();
    }

    @Override
    public void onInterstitialAdClicked(String placementId) {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onInterstitialAdClosed(String placementId) {
        postAdvertEvent(AdEventType.AD_CLOSE);
        // The flag is cleared after AD_CLOSE is posted, so handlers of that event still see
        // isShowing as true.
        mIsShowing = false;
    }

    /**
     * A plain load success posts nothing; AD_LOADED comes only from
     * onInterstitialAdPreLoadSuccess.
     */
    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {}

    @Override
    public void onInterstitialAdLoadError(WindAdError error, String placementId) {
        // The flag is cleared before the event is posted, so a handler that reloads on AD_FAILED
        // sees isLoading as false.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED);
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String placementId) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onInterstitialAdPreLoadFail(String placementId) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED);
    }

    @Override
    public void onInterstitialAdShow(String placementId) {
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void onInterstitialAdShowError(WindAdError error, String placementId) {
        // A show failure ends the showing state and reports AD_FAILED without the error's code or
        // message.
        mIsShowing = false;
        postAdvertEvent(AdEventType.AD_FAILED);
    }

    @Override
    public void showAd(Activity context) {
        // The show options carry two fixed text entries under the keys scene_id and scene_desc.
        Map<String, String> options = new HashMap<>();
        options.put("scene_id", "场景 ID");
        options.put("scene_desc", "场景描述");
        // The flag is set just before show() is called, without waiting for onInterstitialAdShow.
        mIsShowing = true;
        mAdvert.show(options);
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {
    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {
    }


}
