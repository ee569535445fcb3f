/*
 * Adapts the ad SDK's interstitial format to the app's interstitial adapter base class. init
 * builds and starts the SDK configuration, and loadAd requests an ad for the inherited mPosID. The
 * SDK answers through onInterstitialAdLoad or onError, which either store the ad or post a failure
 * event. showAd connects the ad's show, click and close callbacks to postAdvertEvent and then asks
 * the SDK to present the ad over the given Activity. isValid combines the stored ad, the SDK's own
 * validity check and the two state flags.
 */
package com.quamenia.adapter.ly;

import android.app.Activity;
import android.content.Context;

import com.pelvavik.sdk.ads.AdSdk;
import com.pelvavik.sdk.ads.api.InterstitialAd;
import com.pelvavik.sdk.ads.config.AdCode;
import com.pelvavik.sdk.ads.config.FusionConfig;
import com.pelvavik.sdk.ads.config.controller.CustomController;
import com.pelvavik.sdk.ads.config.controller.FusionLocation;
import com.pelvavik.sdk.ads.interfaces.FusionAdNative;
import com.quamenia.advert.AdEventType;

import java.util.List;

public class InterstitialAdapter extends com.quamenia.adapter.InterstitialAdapter
    implements FusionAdNative.InterstitialAdLoadListener {
    /**
     * Set only by onInterstitialAdLoad, so it stays null until the first successful load and is
     * replaced by each later one.
     */
    private InterstitialAd mAdvert = null;
    /**
     * True from loadAd until the SDK calls onInterstitialAdLoad or onError.
     */
    private boolean mIsLoading = false;
    private boolean mIsShowing = false;

    public InterstitialAdapter(String posID) {
        super(posID);
    }

    /**
     * Reads the eCPM from the stored ad, so it needs a prior onInterstitialAdLoad, and while
     * mAdvert is still null the call throws NullPointerException.
     */
    @Override
    public float getEffectiveCPM() {
        return mAdvert.getEcpm();
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        // Every override below only delegates to CustomController's own implementation, so the SDK
        // gets the same privacy and device-data answers as from a plain CustomController.
        CustomController controller = new CustomController() {
            @Override
            public boolean isCanUseLocation() {
                return super.isCanUseLocation();
            }

            @Override
            public FusionLocation getLocation() {
                return super.getLocation();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return super.isCanUsePhoneState();
            }

            @Override
            public String getImei() {
                return super.getImei();
            }

            @Override
            public boolean isCanUseOaid() {
                return super.isCanUseOaid();
            }

            @Override
            public String getOaid() {
                return super.getOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public List<String> getInstalledPackages() {
                return super.getInstalledPackages();
            }

            @Override
            public boolean isCanReadInstalledPackages() {
                return super.isCanReadInstalledPackages();
            }

            @Override
            public boolean isCanUseStoragePermission() {
                return super.isCanUseStoragePermission();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseNetworkState() {
                return super.isCanUseNetworkState();
            }

            @Override
            public boolean isCanUseIp() {
                return super.isCanUseIp();
            }

            @Override
            public String getIp() {
                return super.getIp();
            }

            @Override
            public boolean isCanUseSensorManager() {
                return super.isCanUseSensorManager();
            }
        };
        // 设置参数
        FusionConfig appConfig = new FusionConfig.Builder()
                .appId(appID)
                .limitPersonalAds(false)
                .customController(controller).build();

        // init has to run before start. No callback is passed to start, so this adapter gets no
        // notice of whether SDK start-up succeeded or failed.
        AdSdk.init(context, appConfig);
        // 启动应用初始化
        AdSdk.start(null);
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
        // Ready only when an ad is stored, the SDK still reports it valid and both state flags are
        // clear.
        return mAdvert != null && mAdvert.isValid() && !isLoading() && !isShowing();
    }

    @Override
    public void loadAd(Activity activity) {
        // The flag is raised before the request, so isValid reports false until the SDK calls
        // back.
        mIsLoading = true;
        //设置广告位参数
        AdCode adCode = new AdCode.Builder()
                .setCodeId(mPosID)
                .build();
        // The AdCode carries only the position ID, and the result comes back through this
        // adapter's onInterstitialAdLoad or onError.
        AdSdk.getAdManager().createAdNative(activity).loadInterstitialAd(adCode, this);
    }

    @Override
    public void onError(int code, String message) {
        // Loading is cleared before AD_FAILED is posted, so a listener reacting to the failure
        // already sees isLoading false.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, code, message);
    }

    @Override
    public void onInterstitialAdLoad(InterstitialAd interstitialAd) {
        mIsLoading = false;
        // The ad is stored before AD_LOADED is posted, so a listener that calls isValid or showAd
        // from that event finds it.
        mAdvert = interstitialAd;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void showAd(Activity activity) {
        // With no loaded ad nothing happens and no event is posted. Otherwise the listener is set
        // before mAdvert.showAd, so the SDK's first show callback already reaches postAdvertEvent.
        if(mAdvert != null) {
            // 注册监听
            mAdvert.setAdInteractionListener(new InterstitialAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    postAdvertEvent(AdEventType.AD_SHOW);
                }
                @Override
                public void onAdClose() {
                    postAdvertEvent(AdEventType.AD_CLOSE);
                }
                @Override
                public void onAdClicked() {
                    postAdvertEvent(AdEventType.AD_CLICK);
                }
            });
            // 展示广告
            mAdvert.showAd(activity);
        }
    }

    @Override
    public void biddingSuccess(String adpCode, float ePrice) {
    }

    @Override
    public void biddingFailed(String adpCode, float ePrice) {
    }
}
