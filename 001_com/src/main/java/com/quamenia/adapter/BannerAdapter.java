package com.quamenia.adapter;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Banner adapters load with an Activity and the wanted size, and show into the container the app
 * hands over.
 */
public abstract class BannerAdapter extends AdvertAdapter {

    public BannerAdapter(String posID){
        super(posID);
    }

    public abstract void biddingFailed(String adpCode, float ecpm);

    public abstract void biddingSuccess(String adpCode, float ecpm);

    public abstract boolean isShowing();

    public abstract void loadAd(Activity activity, int width, int height);

    public abstract void showAd(ViewGroup container);

}
