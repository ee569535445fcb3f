/*
 * Connects a rewarded-video position to the SDK's RewardVideoAd3. loadAd creates and requests the
 * video, and the RewardedVideoListener callbacks become AdEventType posts for load, show, click,
 * reward, completion and close. Only mIsLoading is tracked, with no showing flag, so isValid
 * depends on the ad object and the load state alone. showAd asks the SDK whether the video is
 * loaded before displaying it.
 */
package com.quamenia.adapter.bz;

import android.app.Activity;
import android.content.Context;

import com.quamenia.ad.AdSdk2;
import com.quamenia.ad.RewardVideoAd3;
import com.quamenia.ad.RewardedVideoListener;
import com.quamenia.advert.AdEventType;

public class RewardVideoAdapter extends com.quamenia.adapter.RewardVideoAdapter implements RewardedVideoListener
{
    private boolean mIsLoading = false;

    private RewardVideoAd3 mAdvert;

    public RewardVideoAdapter(String posId)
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
    public boolean isValid()
    {
        // This does not ask the SDK whether the video is loaded, but showAd does check that before
        // displaying it.
        return mAdvert != null && !mIsLoading;
    }

    @Override
    public void onRewarded()
    {
        postAdvertEvent(AdEventType.AD_REWARD);
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode)
    {
        // A failure while loading posts AD_FAILED with the code. Any other failure posts a
        // resource error without the code, and mAdvert is kept in both cases.
        if( mIsLoading )
        {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED,errorCode);
        }
        else
        postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
    }

    @Override
    public void onRewardedVideoAdLoaded()
    {
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onRewardedVideoAdShown()
    {
        // Listeners receive AD_SHOW first and then PLAY_START for the same callback.
        postAdvertEvent(AdEventType.AD_SHOW);
        postAdvertEvent(AdEventType.PLAY_START);
    }

    public void onRewardedVideoCacheSuccess()
    {

    }

    @Override
    public void onRewardedVideoClick()
    {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onRewardedVideoComplete()
    {
        postAdvertEvent(AdEventType.PLAY_FINISH);
    }

    public void onRewardedVideoPlayError()
    {

    }

    @Override
    public void loadAd(Context activity)
    {
        mIsLoading = true;
        // The timeout-like 10000 and the trailing 2 differ from the 5000 and 1 passed by the other
        // adapters.
        mAdvert = new RewardVideoAd3(activity,mPosID,this,10000,2);

        mAdvert.loadAd();
    }

    @Override
    public void showAd(Activity activity)
    {
        // If the video is not loaded, the call is ignored without posting any event.
        if( mAdvert != null && mAdvert.isLoaded() )
        {
            mAdvert.showAd(activity);
        }
    }


}
