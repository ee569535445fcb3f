/*
 * Abstract contract for full-screen interstitial adapters: loading and showing take an Activity,
 * and bidding results come back with an ad position code and an eCPM.
 */
package com.quamenia.adapter;

import android.app.Activity;

public abstract class InterstitialAdapter extends AdvertAdapter {

    public InterstitialAdapter(String posID){
        super(posID);
    }

    public abstract void biddingFailed(String adpCode, float ecpm);

    public abstract void biddingSuccess(String adpCode, float ecpm);

    public abstract boolean isShowing();

    public abstract void loadAd(Activity activity);

    public abstract void showAd(Activity activity);

}
