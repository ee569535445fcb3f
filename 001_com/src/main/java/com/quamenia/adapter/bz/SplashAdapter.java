/*
 * Connects a splash position to the SDK's SplashAd3. loadAd requests an ad sized to the screen
 * width and 80% of the screen height. The AdEventListener2 callbacks become AdEventType posts, and
 * showAd clears the caller's container before the SDK draws into it. Of the two failure callbacks,
 * only onAdFailedToLoad posts an event, and of the two click callbacks, only onAdClicked does.
 * mIsShowing is cleared on close, while a load failure drops the ad object so isValid turns false.
 */
package com.quamenia.adapter.bz;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.ViewGroup;

import com.quamenia.ad.AdEventListener2;
import com.quamenia.ad.AdSdk2;
import com.quamenia.ad.SplashAd3;
import com.quamenia.advert.AdEventType;

public class SplashAdapter extends com.quamenia.adapter.SplashAdapter implements AdEventListener2
{
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;

    private SplashAd3 mAdvert;

    private ViewGroup container;

    public SplashAdapter(String posId)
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
        return mAdvert != null && !isLoading() && !isShowing();
    }

    @Override
    public void onAdClicked()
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
    public void onAdFailedToLoad(int errorCode)
    {
        // Dropping the ad object means showAd does nothing until a new loadAd succeeds.
        mIsLoading = false;
        mAdvert = null;
        postAdvertEvent(AdEventType.AD_FAILED,errorCode);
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
        // As in the banner adapter, AD_SHOW is posted one second later with the container stored
        // by showAd.
        new Handler().postDelayed(()->{
            postAdvertEvent(AdEventType.AD_SHOW,container);
        },1000);
    }

    @Override
    public void onAdTick(long millisUntilFinished)
    {

    }

    /**
     * This and onAdClick are empty, so failures and clicks reported through them produce no
     * events.
     */
    @Override
    public void onAdFailed(int errCode)
    {

    }

    @Override
    public void onAdClick()
    {

    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {

    }

    @Override
    public void loadAd(Activity activity)
    {
        mIsLoading = true;
        Configuration configuration=activity.getResources().getConfiguration();
        mAdvert = new SplashAd3(activity,null, mPosID, this, 5000);
        // The height is 80% of the screen height in dp, truncated. For example, 731 dp gives
        // 584.8, which is passed as 584.
        mAdvert.loadAd(configuration.screenWidthDp,(int )(configuration.screenHeightDp*0.8));

    }

    @Override
    public void showAd(ViewGroup viewGroup)
    {
        // The container is stored even when there is no ad, so a later onAdShown still has it. It
        // is cleared only when an ad is about to be shown.
        container = viewGroup;
        if( mAdvert != null )
        {
            viewGroup.removeAllViews();
            mAdvert.show(container);
            mIsShowing = true;
        }
    }
}
