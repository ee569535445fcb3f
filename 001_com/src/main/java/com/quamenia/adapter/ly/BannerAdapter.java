/*
 * Wraps the ad SDK's banner format behind the app's banner adapter base class. init configures and
 * starts the SDK, loadAd requests a banner sized to the screen width, and the SDK answers through
 * onBannerAdLoad or onError. A loaded BannerAd is kept in mAdvert. showAd places its view in a
 * caller-supplied ViewGroup and relays show, click and close callbacks as AdEventType events
 * through the inherited postAdvertEvent. The calls run in the order init, loadAd, showAd, and
 * showAd does nothing until a load has stored an ad.
 */
package com.quamenia.adapter.ly;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.pelvavik.sdk.ads.AdSdk;
import com.pelvavik.sdk.ads.api.BannerAd;
import com.pelvavik.sdk.ads.config.AdCode;
import com.pelvavik.sdk.ads.config.FusionConfig;
import com.pelvavik.sdk.ads.config.controller.CustomController;
import com.pelvavik.sdk.ads.config.controller.FusionLocation;
import com.pelvavik.sdk.ads.interfaces.FusionAdNative;
import com.quamenia.advert.AdEventType;

import java.util.List;

public class BannerAdapter extends com.quamenia.adapter.BannerAdapter
    implements FusionAdNative.BannerAdLoadListener {
    /**
     * Set only by onBannerAdLoad, so it stays null until the first successful load and is replaced
     * by each later one.
     */
    private BannerAd mAdvert = null;
    /**
     * True from loadAd until the SDK answers through onBannerAdLoad or onError, and isValid
     * reports false while it is set.
     */
    private boolean mIsLoading = false;
    /**
     * Set by showAd once the banner view has been attached, and isValid returns false while it is
     * true.
     */
    private boolean mIsShowing = false;
    /**
     * Last container passed to showAd. The delayed show event reads this field when it fires, so
     * it reports the most recent container.
     */
    private ViewGroup container;

    public BannerAdapter(String posID) {
        super(posID);
    }

    /**
     * Reads the eCPM from the stored ad, so it needs a prior onBannerAdLoad, and while mAdvert is
     * still null the call throws NullPointerException.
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
        // The SDK is configured first and only then started. The start callback only logs the
        // outcome with the app ID, and loadAd does not check it.
        AdSdk.init(context, appConfig);

        // 启动应用初始化
        AdSdk.start(new AdSdk.Callback() {
            @Override
            public void onSuccess() {
                Log.d("LyAds", "sdk init success:"+appID);
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d("LyAds", "sdk init fail:"+appID+",code:"+code+",message:"+msg);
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

    /**
     * A banner counts as ready only when all four hold: one has been loaded, the SDK still reports
     * it valid, no request is pending and it has not been shown.
     */
    @Override
    public boolean isValid() {
        return mAdvert != null && mAdvert.isValid() && !isLoading() && !isShowing();
    }

    @Override
    public void loadAd(Activity activity, int width, int height) {
        mIsLoading = true;
        // 获取当前屏幕配置
        Configuration configuration = activity.getResources().getConfiguration();
        // Density converts the pixel height into dp for the SDK, so 300 px at density 2.0 gives
        // 150 dp, and 301 px gives 150 after the int cast truncates. The width is taken from the
        // current configuration's screen width in dp.
        float density = activity.getResources().getDisplayMetrics().density;
        //设置广告位参数
        AdCode adCode = new AdCode.Builder()
                .setCodeId(mPosID)
                .setImgAcceptedSize(configuration.screenWidthDp, (int) (height/density))
                .build();
        // This adapter is the load listener, so the result arrives in onBannerAdLoad or onError,
        // and each of them clears mIsLoading.
        AdSdk.getAdManager().createAdNative(activity).loadBannerAd(adCode, this);
    }

    @Override
    public void onError(int code, String message) {
        // The flag is cleared before AD_FAILED is posted, so a listener reacting to that event
        // already sees isLoading false.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, code, message);
    }

    @Override
    public void onBannerAdLoad(BannerAd bannerAd) {
        mIsLoading = false;
        // The ad is stored before AD_LOADED is posted, so a listener that calls isValid or showAd
        // from that event finds it.
        mAdvert = bannerAd;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void showAd(ViewGroup container) {
        // Stored even when no ad is loaded, because the delayed show event reads this field.
        this.container = container;
        if(mAdvert != null) {
            // Existing children are removed first, so the container holds only this banner's view.
            container.removeAllViews();
            container.addView(mAdvert.getAdView());

            // 注册监听
            mAdvert.setAdInteractionListener(new BannerAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    // new Handler() binds to the Looper of the thread running this callback.
                    // AD_SHOW, carrying the container, is posted one second after the SDK reports
                    // the show.
                    Handler handler=new Handler();
                    handler.postDelayed(()->{
                        postAdvertEvent(AdEventType.AD_SHOW, BannerAdapter.this.container);
                    }, 1000);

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

            // From here on isValid returns false for this adapter, so the same banner is not
            // reported as ready again.
            mIsShowing = true;
        }
    }

    @Override
    public void biddingSuccess(String adpCode, float ePrice) {
    }

    @Override
    public void biddingFailed(String adpCode, float ePrice) {
    }
}
