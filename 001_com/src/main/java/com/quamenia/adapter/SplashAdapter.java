package com.quamenia.adapter;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Splash adapters load with an Activity and show into the container the app hands over.
 */
public abstract class SplashAdapter extends AdvertAdapter {

    public SplashAdapter(String posID){
        super(posID);
    }

    public abstract void biddingFailed(String adpCode, float ecpm);

    public abstract void biddingSuccess(String adpCode, float ecpm);

    public abstract boolean isShowing();

    public abstract void loadAd(Activity activity);

    public abstract void showAd(ViewGroup container);

}
