/*
 * Connects one banner position to the SDK's express ads and turns each SDK callback into an
 * AdEventType posted through the base class. loadAd creates an ExpressAd for the position and
 * requests it. The SDK then calls back through AdListener3, and onAdLoaded stores the returned
 * view. showAd moves that view into the caller's container and records the container for the later
 * show and close events. mIsLoading and mIsShowing are set here and read by isValid, so the
 * expected order is init, loadAd, wait for onAdLoaded, then showAd.
 */
package com.quamenia.adapter.bz;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.quamenia.ad.AdListener3;
import com.quamenia.ad.AdSdk2;
import com.quamenia.ad.ExpressAd;
import com.quamenia.advert.AdEventType;

public class BannerAdapter extends com.quamenia.adapter.BannerAdapter implements AdListener3
{
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private ViewGroup container;

    private ExpressAd mAdvert;
    private View view;

    public BannerAdapter(String posId)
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
        // Valid means an ad object exists, no request is in flight, and showAd has not yet placed
        // the view.
        return mAdvert != null && !isLoading() && !isShowing();
    }

    @Override
    public void onAdClosed()
    {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onAdFailed(int code)
    {
        // A failure during a load ends the load and drops the ad object, so isValid turns false. A
        // failure at any other time is posted as a resource error with the same code.
        if( mIsLoading )
        {
            mIsLoading = false;
            mAdvert = null;
            postAdvertEvent(AdEventType.AD_FAILED,code);
        }
        else
        postAdvertEvent(AdEventType.AD_RESOURCE_ERROR,code);
    }

    @Override
    public void onAdLoaded(View view)
    {
        // showAd adds this view, so showAd must not run before this callback has stored it.
        this.view = view;
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onAdShown()
    {
        // AD_SHOW is posted one second later and carries the container recorded by showAd. new
        // Handler() uses the calling thread's Looper, so this callback must arrive on a thread
        // that has one.
        new Handler().postDelayed(()->{
            postAdvertEvent(AdEventType.AD_SHOW,container);
        },1000);

    }

    @Override
    public void loadAd(Activity activity,int width,int height)
    {
        mIsLoading = true;
        Configuration configuration=activity.getResources().getConfiguration();
        // The density converts the requested pixel height to dp. For example, 300 px at density
        // 2.0 gives 150 dp, while the width is always the full screenWidthDp.
        float density = activity.getResources().getDisplayMetrics().density;
        mAdvert = new ExpressAd(activity,mPosID,this,5000,1);
        mAdvert.loadAd(configuration.screenWidthDp,(int )((height)/density));

    }

    @Override
    public void showAd(ViewGroup container)
    {
        // A view can have only one parent, and addView would throw if the view were still
        // attached. Note that removeAllViews clears every child of the old parent, not only this
        // view.
        if(view.getParent()!=null){
            ((ViewGroup)view.getParent()).removeAllViews();
        }
        this.container = container;
        // Clearing the container first leaves the banner as its only child.
        container.removeAllViews();
        container.addView(view);
        mIsShowing = true;
    }

    @Override
    public void biddingSuccess(String crwRate, float ecpm) {

    }

    @Override
    public void biddingFailed(String crwRate, float ecpm) {

    }

    @Override
    public void onAdClick() {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onAdClosed(View view) {
        postAdvertEvent(AdEventType.AD_CLOSE);
        // This uses the container recorded by showAd, so a close that arrives before showAd has
        // run would find it unset.
        container.removeAllViews();
    }
}
