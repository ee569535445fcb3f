/*
 * Adapts the ad SDK's splash format to the app's splash adapter base class. init configures and
 * starts the SDK with a CustomController and a logging callback. loadAd requests a splash ad with
 * a timeout value of 3000, and onSplashAdLoad or onError either store the result or report a
 * failure. showAd hands the container to the SDK for display and relays click and close events. It
 * posts AD_SHOW one second after the SDK's exposure callback, not on its show callback. mIsLoading
 * and mIsShowing, together with the SDK's own check, decide isValid.
 */
package com.quamenia.adapter.ly;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.pelvavik.sdk.ads.AdSdk;
import com.pelvavik.sdk.ads.api.SplashAd;
import com.pelvavik.sdk.ads.config.AdCode;
import com.pelvavik.sdk.ads.config.FusionConfig;
import com.pelvavik.sdk.ads.config.controller.CustomController;
import com.pelvavik.sdk.ads.config.controller.FusionLocation;
import com.pelvavik.sdk.ads.interfaces.FusionAdNative;
import com.quamenia.advert.AdEventType;

import java.util.List;

public class SplashAdapter extends com.quamenia.adapter.SplashAdapter
    implements FusionAdNative.SplashAdLoadListener {
    /**
     * Set only by onSplashAdLoad, so it stays null until the first successful load and is replaced
     * by each later one.
     */
    private SplashAd mAdvert = null;
    private boolean mIsLoading = false;
    /**
     * Set by showAd after the SDK has been asked to display the ad, and isValid returns false
     * while it is true.
     */
    private boolean mIsShowing = false;
    /**
     * Last container passed to showAd, read when the delayed AD_SHOW event fires.
     */
    private ViewGroup container;

    public SplashAdapter(String posID) {
        super(posID);
    }

    /**
     * Reads the eCPM from the stored ad, so it needs a prior onSplashAdLoad, and while mAdvert is
     * still null the call throws NullPointerException.
     */
    @Override
    public float getEffectiveCPM() {
        return mAdvert.getEcpm();
    }

    @Override
    public void init(Context context, String appID, String appKey) {
        // 设置参数
        CustomController controller = new CustomController() {
            // This override and every one after it only delegate to CustomController's own
            // implementation, so the SDK gets the same answers as from a plain CustomController.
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

    @Override
    public boolean isValid() {
        // Ready only when all four hold: an ad is stored, the SDK still reports it valid, no
        // request is pending and it has not been shown.
        return mAdvert != null && mAdvert.isValid() && !isLoading() && !isShowing();
    }

    @Override
    public void loadAd(Activity activity) {
        // The flag is raised before the request, and the AdCode passes the value 3000 to the SDK's
        // setTimeOut along with the position ID.
        mIsLoading = true;
        //设置广告位参数
        AdCode adCode = new AdCode.Builder()
                .setCodeId(mPosID)
                .setTimeOut(3000)
                .build();
        // This adapter is the load listener, so onSplashAdLoad or onError receives the result and
        // clears mIsLoading.
        AdSdk.getAdManager().createAdNative(activity).loadSplashAd(adCode, this);
    }

    @Override
    public void onError(int code, String message) {
        // Loading is cleared before AD_FAILED is posted, so a listener reacting to that event
        // already sees isLoading false.
        mIsLoading = false;
        postAdvertEvent(AdEventType.AD_FAILED, code, message);
    }

    @Override
    public void onSplashAdLoad(SplashAd splashAd) {
        mIsLoading = false;
        // The ad is stored before AD_LOADED is posted, so a listener that calls showAd from that
        // event finds it.
        mAdvert = splashAd;
        postAdvertEvent(AdEventType.AD_LOADED);
    }

    @Override
    public void showAd(ViewGroup container) {
        // Stored before the null check, because the delayed exposure event reads this field.
        this.container = container;
        if(mAdvert != null) {
            // 展示广告
            mAdvert.showAd(container);
            // 注册监听
            mAdvert.setAdInteractionListener(new SplashAd.AdInteractionListener() {
                // Left empty: AD_SHOW is driven by onAdExposure below instead.
                @Override
                public void onAdShow() {
                }
                @Override
                public void onAdClose() {
                    postAdvertEvent(AdEventType.AD_CLOSE);
                }
                @Override
                public void onAdClicked() {
                    postAdvertEvent(AdEventType.AD_CLICK);
                }

                @Override
                public void onAdExposure() {
                    // new Handler() binds to the Looper of the thread running this callback.
                    // AD_SHOW, carrying the container, is posted one second after exposure.
                    Handler handler=new Handler();
                    handler.postDelayed(()->{
                        postAdvertEvent(AdEventType.AD_SHOW, SplashAdapter.this.container);
                    }, 1000);
                }
            });
            // From here on isValid returns false for this adapter.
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
