/*
 * Wraps an SDK splash advert so the ad framework can drive it through the adapter API. loadAd
 * builds a SplashAdvert with this adapter as its listener, and the SDK callbacks then update the
 * loading flag and forward click, close, failure, load and show events through postAdvertEvent.
 * showAd must follow a load; without a created advert it stores the container and does nothing
 * else.
 */
package com.quamenia.adapter.zy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.quamenia.ad.AdvertListener;
import com.quamenia.ad.SdkInitializer;
import com.quamenia.ad.SplashAdvert;
import com.quamenia.advert.AdEventType;

public class SplashAdapter extends com.quamenia.adapter.SplashAdapter implements AdvertListener {
    private ViewGroup container;
    private SplashAdvert mAdvert;
    /**
     * Set when a load starts and cleared by either the loaded or the failed callback, so isValid
     * rejects an advert still in flight.
     */
    private boolean mIsLoading = false;
    /**
     * Set once the advert has been handed a container; no shown callback clears it.
     */
    private boolean mIsShowing = false;

    public SplashAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        return mAdvert.getPrice();
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        SdkInitializer.init(context, appID);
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
        // An advert counts as ready only if it exists, is neither loading nor showing, and the SDK
        // object itself reports it valid.
        return mAdvert != null && !isLoading() && !isShowing() && mAdvert.isValid();
    }

    @Override
    public void loadAd(Activity activity) {
        mIsLoading = true;
        // This adapter is passed as the listener, so the load outcome arrives through onAdLoaded
        // or onAdFailedToLoad.
        mAdvert = new SplashAdvert(activity, mPosID, this);
        mAdvert.openAdInNativeBrowser(true);
    }

    @Override
    public void onAdCacheLoaded(boolean isExpired) {

    }

    @Override
    public void onAdClicked() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onAdClosed() {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, errorCode);
    }

    @Override
    public void onAdLoaded() {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onAdShown() {
        // Report the show event one second after the SDK signals it
        new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
    }

    @Override
    public void onAdTick(long millisUntilFinished) {

    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // Kept in a field so the delayed show event in onAdShown can report the container.
        container = viewGroup;

        if (mAdvert != null) {
            // Existing children are cleared so the splash view is the only content of the
            // container.
            viewGroup.removeAllViews();
            mAdvert.showAd(container);
            mIsShowing = true;
        }
    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {

    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }
}
