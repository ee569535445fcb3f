/*
 * Wraps an ExpressAd so its eCPM can be read, and holds the view that FeedAdapter attaches when
 * loading finishes. getAdView returns null until setAdView is called.
 */
package com.quamenia.adapter.bz;

import android.view.View;

import com.quamenia.ad.ExpressAd;

public class FeedAdData extends com.quamenia.advert.FeedAdData
{
    private View mAdView;
    private ExpressAd mAdvert;

    public FeedAdData(ExpressAd advert)
    {
        mAdvert = advert;
    }

    @Override
    public View getAdView()
    {
        return mAdView;
    }

    public float getEffectiveCPM()
    {
        // Any exception from the SDK is read as an eCPM of 0.
        try
        {
            return mAdvert.getECPM();
        }
        catch( Exception e )
        {
            return 0;
        }
    }

    @Override
    public void render()
    {

    }

    public void setAdView( View view )
    {
        mAdView = view;
    }
}
