/*
 * Loads up to three Ks feed ads for one position at the full screen width and exposes them as the
 * app's FeedAdData items. loadAd sets mIsLoading, and the SDK answers through onFeedAdLoad or
 * onError. On success, each ad gets a listener that maps clicks, shows and dislikes to this
 * adapter's events, and rendering starts for each ad. getAdList and getEffectiveCPM read the
 * stored list, so both need a successful load first.
 */
package com.quamenia.adapter.ks;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.quamenia.advert.AdEventType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FeedAdapter extends com.quamenia.adapter.FeedAdapter implements KsLoadManager.FeedAdListener {
    /**
     * Holds the whole list from the last successful load; the next load replaces it and does not
     * add to it.
     */
    private List<KsFeedAd> mAdvert;
    private boolean mIsLoading = false;

    public FeedAdapter(String posID) {
        super(posID);
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appID).setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                }).setStartCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                })
                .build());
        KsAdSDK.start();
    }

    @Override
    public void loadAd(Context context) {
        mIsLoading = true;
        // adNum(3) asks for up to three ads. The width is the display's real width in pixels, and
        // mPosID must parse as a long.
        KsScene scene = new KsScene.Builder(Long.parseLong(mPosID))
                .width(getScreenWidth(context)).adNum(3)
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, this);
    }

    /**
     * getRealMetrics reports the full physical display, so a 1080x2400 screen gives 1080. The
     * method returns 0 when no WindowManager is available.
     */
    private static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public boolean isValid() {
        // This adapter has no showing state, so it counts as valid as soon as it holds a list and
        // no load is pending.
        return mAdvert != null && !mIsLoading;
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }


    @Override
    public float getEffectiveCPM() {
        // Returns the average eCPM of the stored ads: ads at 10, 20 and 30 give 60 / 3 = 20.
        float total = 0;
        for (KsFeedAd advert :
                mAdvert) {
            total += advert.getECPM();
        }
        return total / mAdvert.size();
    }

    @Override
    public void onError(int code, String msg) {
        // A pending load turns an error into AD_FAILED with details; any other error becomes a
        // bare AD_RESOURCE_ERROR.
        if (mIsLoading) {
            mIsLoading = false;
            postAdvertEvent(AdEventType.AD_FAILED, code, msg);
        } else
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        // A null or empty list posts AD_RESOURCE_ERROR rather than AD_FAILED, and any earlier list
        // is kept.
        mIsLoading = false;
        if (list != null && !list.isEmpty()) {
            mAdvert = list;
            for (KsFeedAd advert :
                    list) {
                // Every ad posts through the same adapter, so an event does not say which ad in
                // the list caused it.
                advert.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        postAdvertEvent(AdEventType.AD_CLICK);
                    }

                    @Override
                    public void onAdShow() {
                        // Each show replaces the request ID with a new random UUID before AD_SHOW
                        // is posted.
                        setRequestID(UUID.randomUUID().toString());
                        postAdvertEvent(AdEventType.AD_SHOW);
                    }

                    @Override
                    public void onDislikeClicked() {
                        postAdvertEvent(AdEventType.AD_CLOSE);
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }
                });
                // Render results are ignored, and AD_LOADED below is posted right after rendering
                // starts, without waiting for it.
                advert.render(new KsFeedAd.AdRenderListener() {
                    @Override
                    public void onAdRenderSuccess(View view) {

                    }

                    @Override
                    public void onAdRenderFailed(int code, String msg) {
                    }
                });
            }
            postAdvertEvent(AdEventType.AD_LOADED);
        } else
            postAdvertEvent(AdEventType.AD_RESOURCE_ERROR);
    }

    @Override
    public List<com.quamenia.advert.FeedAdData> getAdList() {
        // Builds new wrappers on each call, in the same order as the loaded list.
        List<com.quamenia.advert.FeedAdData> list = new ArrayList<>();
        for (KsFeedAd advert :
                mAdvert) {
            list.add(new FeedAdData(advert));
        }
        return list;
    }
}
