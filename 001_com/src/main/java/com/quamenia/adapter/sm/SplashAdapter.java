/*
 * Wraps a WindSplashAD behind the app's splash adapter base class and maps its callbacks to
 * AdEventType events through postAdvertEvent. init configures the shared WindAds instance with a
 * custom controller and starts it. loadAd then creates the ad, and showAd draws it into a
 * caller-supplied view group. mIsLoading and mIsShowing track the ad's state between calls, and
 * the remembered container travels with the delayed AD_SHOW event.
 */
package com.quamenia.adapter.sm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;
import com.quamenia.advert.AdEventType;

public class SplashAdapter extends com.quamenia.adapter.SplashAdapter implements WindSplashADListener {
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;
    private WindSplashAD mAdvert;
    /**
     * Holds the view group from the latest showAd; the delayed AD_SHOW event sends it along.
     */
    private ViewGroup container;

    public SplashAdapter(String posID) {
        super(posID);
    }

    @Override
    public float getEffectiveCPM() {
        try {
            // getEcpm returns text, so "8.0" gives 8.0f. Any exception yields 0, including when no
            // ad exists yet.
            return Float.parseFloat(mAdvert.getEcpm());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        WindAds ads = WindAds.sharedAds();
        ads.setDebugEnable(true);
        WindAdOptions options = new WindAdOptions(appID, appKey);
        // The controller overrides only isCanUseOaid, answering true. The rest of init matches the
        // interstitial adapter's setup.
        options.setCustomController(new WindCustomController() {
                @Override
                public boolean isCanUseOaid() {
                    return true;
                }
            });
        // The init and start listeners are empty, so their outcomes are not reported.
        ads.init(context, options, new OnInitializationListener() {
                @Override
                public void onInitializationSuccess() {}

                @Override
                public void onInitializationFail(String error) {}
            });
        ads.start(new OnStartListener() {
                @Override
                public void onStartSuccess() {
                }

                @Override
                public void onStartFail(String error) {
                }
            });
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public boolean isValid() {
        // All four conditions must hold: an ad exists, no load is pending, nothing is showing, and
        // the SDK reports it ready.
        return mAdvert != null && !isLoading() && !isShowing() && mAdvert.isReady();
    }

    @Override
    public void loadAd(Activity context) {
        // onSplashAdLoadSuccess and onSplashAdLoadFail clear this flag.
        mIsLoading = true;
        WindSplashAdRequest adRequest = new WindSplashAdRequest(mPosID, null, null);
        // The listener goes to the constructor, so callbacks for this ad reach this adapter from
        // the start.
        mAdvert = new WindSplashAD(adRequest, this);
        mAdvert.loadAd();
    }

    @Override
    public void onSplashAdClick(String placementId) {
        postAdvertEvent(AdEventType.AD_CLICK);
    }

    @Override
    public void onSplashAdClose(String placementId) {
        mIsShowing = false;
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void onSplashAdLoadSuccess(String placementId) {
        // The flag is cleared before AD_LOADED is posted, so a handler that calls isValid at once
        // can already pass that check.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void onSplashAdLoadFail(WindAdError error, String placementId) {
        mIsLoading = false;
        // The failure passes the SDK error code and message along with AD_FAILED.
        postAdvertEvent(AdEventType.AD_FAILED, error.getErrorCode(), error.getMessage());
    }

    @Override
    public void onSplashAdShow(String placementId) {
        // AD_SHOW is posted one second later on a Handler bound to the calling thread's Looper.
        // The lambda reads container when it runs, so it sends whatever showAd stored most
        // recently.
        new Handler().postDelayed(() -> postAdvertEvent(AdEventType.AD_SHOW, container), 1000);
    }

    @Override
    public void onSplashAdShowError(WindAdError error, String placementId) {
        mIsShowing = false;
        postAdvertEvent(AdEventType.AD_FAILED, error.getErrorCode(), error.getMessage());
    }

    @Override
    public void onSplashAdSkip(String placementId) {
        // A skip ends the splash just like a close: the flag is cleared and AD_CLOSE is posted.
        mIsShowing = false;
        postAdvertEvent(AdEventType.AD_CLOSE);
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        this.container = adContainer;
        // The container is emptied even if the ad turns out not to be ready. In that case it stays
        // empty, mIsShowing stays false, and no event is posted.
        adContainer.removeAllViews();
        if (mAdvert.isReady()) {
            mAdvert.show(container);
            // The flag is set only after show returns, and only on the ready path.
            mIsShowing = true;
        }
    }

    @Override
    public void biddingSuccess(String adpCode, float ecpm) {
    }

    @Override
    public void biddingFailed(String adpCode, float ecpm) {
    }
}
