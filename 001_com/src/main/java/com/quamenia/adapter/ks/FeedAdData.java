/*
 * Wraps one KsFeedAd as the app's feed item: render does nothing, and getAdView asks the SDK for
 * the ad's view using AdManager4's application context.
 */
package com.quamenia.adapter.ks;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.quamenia.ad.AdManager4;

public class FeedAdData extends com.quamenia.advert.FeedAdData {
    private final KsFeedAd mAdvert;

    public FeedAdData(KsFeedAd advert) {
        mAdvert = advert;
    }

    @Override
    public void render() {
    }

    @Override
    public View getAdView() {
        return mAdvert.getFeedView(AdManager4.getAppContext().context);
    }
}
