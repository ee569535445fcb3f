/*
 * Feed ad data whose render step does nothing and which returns no view.
 */
package com.quamenia.adapter.ag;

import android.view.View;

public class FeedAdData extends com.quamenia.advert.FeedAdData {


    @Override
    public void render() {

    }

    @Override
    public View getAdView() {
        return null;
    }

}
