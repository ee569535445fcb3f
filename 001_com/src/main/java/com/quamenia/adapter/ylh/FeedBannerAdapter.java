/*
 * Banner adapter that only initializes the ad SDK. Every other method does nothing or returns a
 * constant, so it never loads or shows, and it reports no valid ad and an eCPM of 0.
 */
package com.quamenia.adapter.ylh;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.List;

public class FeedBannerAdapter extends com.quamenia.adapter.BannerAdapter {

    private List<NativeExpressADView> mAdvert;
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private ViewGroup container;

    public FeedBannerAdapter(String posID) {
        super(posID);
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        // initWithoutStart registers the app ID before start is called. The empty start callbacks
        // leave the outcome unobserved.
        GDTAdSdk.initWithoutStart(context, appID);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        });
    }

    @Override
    public void loadAd(Activity activity, int width, int height) {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public boolean isValid() {
        // Constant false whatever init or loadAd did, since no ad object is created in this class.
        return false;
    }

    @Override
    public float getEffectiveCPM() {
        return 0;
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {

    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {

    }

    @Override
    public void showAd(ViewGroup container) {
    }

}
