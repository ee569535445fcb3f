/*
 * Holds one SDK feed ad together with the view the feed adapter built for it. render does nothing,
 * because the adapter binds the view before it calls setAdView.
 */
package com.quamenia.adapter.ms;

import android.view.View;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

public class FeedAdData extends com.quamenia.advert.FeedAdData {

    private final RecyclerAdData mAdvert;
    private View mAdView;

    public FeedAdData(RecyclerAdData advert) {
        mAdvert = advert;
    }

    @Override
    public View getAdView() {
        return mAdView;
    }

    @Override
    public void render() {

    }

    public float getEffectiveCPM() {
        // Any exception while reading the price, such as absent data, yields 0.
        try {
            return mAdvert.getData().getPrice();
        } catch (Exception e) {
            return 0;
        }
    }

    public void setAdView(View adView) {
        mAdView = adView;
    }
}
