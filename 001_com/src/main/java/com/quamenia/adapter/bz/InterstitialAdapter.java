/*
 * Connects an interstitial position to the SDK's InterstitialAd2. loadAd replaces the ad object
 * and requests it, the AdListener callbacks become AdEventType posts, and showAd displays the ad
 * once the SDK reports it loaded. mIsLoading follows the request. mIsShowing is set in showAd and
 * cleared in onAdClosed, so the adapter can become valid again after each close.
 */
package com.quamenia.adapter.bz;

import android.app.Activity;
import android.content.Context;

import com.quamenia.ad.AdListener;
import com.quamenia.ad.AdSdk2;
import com.quamenia.ad.InterstitialAd2;
import com.quamenia.advert.AdEventType;

public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter implements AdListener
{
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;

    private InterstitialAd2 mAdvert;

    public InterstitialAdapter(String posId)
    {
        super(posId);
    }

    @Override
    public float getEffectiveCPM()
    {
        return mAdvert.getECPM();
    }

    @Override
    public void init(Context application,String appId,String appKey)
    {
        AdSdk2.init(application,appId);
    }

    @Override
    public boolean isLoading()
    {
        return mIsLoading;
    }

    @Override
    public boolean isShowing()
    {
        return mIsShowing;
    }

    @Override
    public boolean isValid()
    {
        // Unlike the banner adapter, this also asks the SDK whether the ad is actually loaded.
        return mAdvert != null && mAdvert.isLoaded() && !isLoading() && !isShowing();
    }

    @Override
    public void onAdClick()
    {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onAdClosed()
    {
        mIsShowing = false;
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onAdFailed(int errCode)
    {
        // A failure while loading is posted as AD_FAILED with the code. Any other failure is
        // posted as a resource error without the code, and the ad object is kept in both cases.
        if( mIsLoading )
        {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED,errCode);
        }
        else
        postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
    }

    @Override
    public void onAdLoaded()
    {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onAdShown()
    {
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void loadAd(Activity activity)
    {
        mIsLoading = true;
        // A new instance replaces any earlier one, so the callbacks and eCPM always refer to the
        // latest request.
        mAdvert = new InterstitialAd2(activity,mPosID,this,5000);

        mAdvert.loadAd();
    }

    @Override
    public void showAd(Activity activity)
    {
        // If the ad has not finished loading, this does nothing and mIsShowing stays false.
        if( mAdvert != null && mAdvert.isLoaded() )
        {
            mAdvert.showAd(activity);
            mIsShowing = true;
        }
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {

    }
}
