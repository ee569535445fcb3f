/*
 * Connects a feed position to the SDK's express ads and exposes the result as a single FeedAdData.
 * loadAd builds the ExpressAd, wraps it at once in mAdvert, and then starts the request.
 * onAdLoaded later attaches the returned view to that same wrapper, so the wrapper must already
 * exist when the SDK calls back. Each SDK callback is posted as an AdEventType, and onAdFailed
 * drops the wrapper so isValid turns false.
 */
package com.quamenia.adapter.bz;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.quamenia.ad.AdListener3;
import com.quamenia.ad.AdSdk2;
import com.quamenia.ad.ExpressAd;
import com.quamenia.advert.AdEventType;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends com.quamenia.adapter.FeedAdapter implements AdListener3
{
    private FeedAdData mAdvert;

    private boolean mIsLoading = false;

    public FeedAdapter(String posId)
    {
        super(posId);
    }

    @Override
    public List<com.quamenia.advert.FeedAdData> getAdList()
    {
        // The list always has exactly one entry, mAdvert. That entry is null before loadAd runs or
        // after onAdFailed.
        List<com.quamenia.advert.FeedAdData> list = new ArrayList<>();
        list.add(mAdvert);
        return list;
    }

    @Override
    public float getEffectiveCPM()
    {
        return mAdvert.getEffectiveCPM();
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
    public boolean isValid()
    {
        return mAdvert != null && !mIsLoading;
    }

    @Override
    public void onAdClick()
    {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onAdClosed(View view)
    {
        // The closed view is detached only when its parent is a ViewGroup, and the close event is
        // posted in every case.
        if( view != null )
        {
            if( view.getParent() instanceof ViewGroup)
            {
                ViewGroup viewGroup = (ViewGroup)view.getParent();
                viewGroup.removeView(view);
            }
        }
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onAdFailed(int code)
    {
        mIsLoading = false;
        mAdvert = null;
        postAdvertEvent(AdEventType.AD_FAILED,code);
    }

    @Override
    public void onAdLoaded(View view)
    {
        mIsLoading = false;
        // This relies on loadAd having set mAdvert before the request started.
        mAdvert.setAdView(view);
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onAdShown()
    {
        postAdvertEvent(AdEventType.AD_SHOW);
    }

    @Override
    public void loadAd(Context activity)
    {
        mIsLoading = true;
        Configuration configuration=activity.getResources().getConfiguration();
        ExpressAd expressAd = new ExpressAd(activity,mPosID,this,5000,1);
        mAdvert = new FeedAdData(expressAd);
        // Only the screen width in dp is passed, and the height argument is 0.
        expressAd.loadAd(configuration.screenWidthDp,0.0F);
    }

    /**
     * This overload posts nothing, so close events come only from onAdClosed(View).
     */
    @Override
    public void onAdClosed() {

    }
}
