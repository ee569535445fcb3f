/*
 * Runs the launch screen: after the privacy flag is confirmed, it starts the SDKs, shows a splash
 * image cached from an earlier launch, and requests a splash ad. It then opens either the guide
 * page or the main screen. Several paths lead to the jump: the ad closing, the ad failing or being
 * disabled, a 10-second timeout, a countdown finishing, or a tap on the cached image or skip
 * button. These paths share the flags adShowing, skipRequested, jumped and adClosed so that
 * skipSplash navigates once. Navigation itself goes through the UMLink callbacks into
 * startNextActivity, which forwards link, install, alert and ad-click data as Intent extras.
 */
package com.syvevan.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.entity.SplashScreen;
import com.syvevan.entity.SplashScreenNew;
import com.syvevan.entity.config.AppConfigValue;
import com.syvevan.mvp.guidepage.GuidePageActivity;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.mvp.model.bean.BaseBean;
import com.syvevan.widget.PrivacyClauseDialog;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.AppConfigManager;
import com.quamenia.ad.ApiClient;
import com.quamenia.ad.ResponseObserver;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.advert.SplashAd;
import com.quamenia.listener.AdLoadListener;
import com.quamenia.listener.AdViewListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 启动页：初始化各SDK，加载开屏广告，然后跳转到引导页或主页。
 * <p>
 * Boolean:
 * firstAccess      true/false 程序是否第一次打开
 */
public class SplashActivity extends BaseActivity {

    /**
     * The skip button is shown only when the cached splash's countdown is marked skippable.
     */
    @BindView(R.id.ll_skip_layout)
    public LinearLayout mSkipLayout;

    @BindView(R.id.tv_countdown)
    public TextView mCountdownView;

    /**
     * The ad SDK draws its splash view into this container; it lies over the cached image in
     * mSplash.
     */
    @BindView(R.id.fl_ad_container)
    public FrameLayout mAdContainer;


    /**
     * Holds the cached splash image loaded by showCachedSplash.
     */
    @BindView(R.id.iv_splash)
    public ImageView mSplash;
    /**
     * Created only by showCachedSplash, and only when a cached splash is in its time window with a
     * countdown duration above zero. It is not started there but in startCountdownOrSkip. While it
     * stays null, startCountdownOrSkip jumps at once instead.
     */
    private CountDownTimer countDownTimer;
    private SplashAd splashAd; // 闪屏广告实例
    /**
     * Filled by onInstall when install parameters arrive, then copied into the "install_params"
     * bundle when onLink builds the next Intent.
     */
    private HashMap<String, String> installParams;
    /**
     * Set when the cached splash image is tapped, and forwarded to the next screen as "ad_url".
     */
    private String adUrl = null;
    /**
     * The alert, type and url extras of the launching Intent are passed on only when all three are
     * non-empty.
     */
    private String alertText = null;
    private String alertType = null;
    private String alertUrl = null;






    /**
     * Bound to the main looper, so timeoutRunnable runs on the UI thread, as do the lifecycle
     * checks and view work it triggers.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private static final int splashTimeoutMs = 10000; // 闪屏广告超时时间（毫秒）
    /**
     * Fires splashTimeoutMs after loadSplashAd starts a request. It is removed on onLoad, onNoAd
     * and onDestroy. The flag check covers the case where another path has already started the
     * countdown or the jump.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // 仅当广告未展示、未请求跳过、尚未跳转时才超时跳转
            if (!adShowing && !skipRequested && !jumped) {
                Log.w("QuameNiaAd", "广告加载超时（5秒），执行跳转");
                startCountdownOrSkip();
            }
        }
    };
    /**
     * Set in onLoad just before the ad is shown; it keeps a late timeout from navigating while the
     * ad is on screen.
     */
    private boolean adShowing = false; // 标记广告是否正在展示
    /**
     * Set by onClose. onResume then performs the jump for an ad that closed while the Activity was
     * not in the foreground.
     */
    private boolean adClosed = false; // 标记广告是否已关闭，待Activity恢复时跳转
    /**
     * Set by each call to startCountdownOrSkip, so a pending timeout will not start the countdown
     * a second time.
     */
    private boolean skipRequested = false;
    /**
     * Set once skipSplash commits to navigating; later calls from onResume, onClose or the timeout
     * return early.
     */
    private boolean jumped = false;



    public interface GoHomeCallback {
        void goHome();
    }

    /**
     * Passed to the token refresh; it only logs, because navigation is left to the ad flow.
     */
    private final GoHomeCallback goHomeCallback = new GoHomeCallback() {
        @Override
        public void goHome() {
            Log.i("QuameNiaAd", "Token刷新成功，等待广告加载完成...");
        }
    };

    /**
     * Cleanup removes the pending timeout and cancels the countdown so neither can navigate from a
     * destroyed Activity, then drops the ad and empties its container.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 1. 移除超时回调
        handler.removeCallbacks(timeoutRunnable);
        // 2. 销毁倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 3. 释放广告实例
        if (splashAd != null) {
            splashAd = null;
        }
        // 4. 清空广告容器
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
        }
    }

    @Override
    public void onResume() {
        // skipSplash checks jumped, so resuming again after the jump does nothing.
        super.onResume();
        // 广告在后台关闭时，回到前台再跳转
        if (adClosed) {
            Log.i("QuameNiaAd", "onResume检测到广告已关闭，执行延迟跳转");
            skipSplash();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // A launcher MAIN intent reaching an Activity that is not the root of its task means the
        // app is already running underneath; finishing here returns the user to that task instead
        // of restarting the launch flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        if (getIntent() != null) {
            alertText = getIntent().getStringExtra("alert");
            alertType = getIntent().getStringExtra("type");
            alertUrl = getIntent().getStringExtra("url");
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示
        // init runs here only when the stored privacy flag is true; otherwise the privacy dialog
        // is shown and init is not called from this method.
        if (SpUtils.getBoolean("agree_privacy", "LeKai_overall_SP", false)) {
            init();
        } else {
            Dialog dialog = new PrivacyClauseDialog(this);
            dialog.setOwnerActivity(this);
            dialog.show();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_splash;
    }


    private Activity activity;


    /**
     * Order matters inside init. showCachedSplash must run before loadSplashAd, because the
     * ad-failure paths call startCountdownOrSkip, which relies on countDownTimer having been
     * created by then. fetchSplashScreen and fetchAppConfig are asynchronous, so what they fetch
     * does not affect this launch's cached image.
     */
    public void init() {
        SpUtils.putString("DeviceID", DeviceUtils.getAndroidID(), "LeKai_overall_SP");
        // 初始化广告SDK
        ZkApp.initQuameNiaAdSDKIfNeeded();

        ZkApp.buildOkGoConfig();
        ZkApp.regToWx();

        ZkApp.initUMConfigure();

        ZkApp.initOneKeyLoginSDK();

        fetchSplashScreen();
        fetchAppConfig();

        // The splash screen a launch before stored; the ad, once loaded, shows over it.
        showCachedSplash();
        // 获取广告
        loadSplashAd();

        initCrashReport();
        if (SpUtils.getBooleanForDefault("pushMage", true)){
            initPush();
        }

        /* 刷新登录凭证 */
        boolean firstInstall = SpUtils.getBoolean("firstInstall", "LeKai_overall_SP", false);
        // 30 days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
        long millis = ConvertUtils.timeSpan2Millis(30, TimeConstants.DAY);
        String im_sig = SpUtils.getStringForDefault("tencent_im_sig");
        // The token is refreshed when it expires within 30 days or the IM signature is empty.
        // Example: sExpiresIn 10 days ahead gives a difference of 864,000,000, which is below
        // 2,592,000,000, so the refresh runs.
        if (NetworkUtils.isConnected() && ZkApp.isLogin() && (ZkApp.sExpiresIn - System.currentTimeMillis() < millis || StringUtils2.isEmpty(im_sig))) {
            ZkApp.refreshUserToken(this, goHomeCallback);
        } else if (NetworkUtils.isConnected() && ZkApp.isLogin() && !firstInstall) {
            ZkApp.refreshUserToken(this, goHomeCallback);
            SpUtils.putBoolean("firstInstall", true, "LeKai_overall_SP");
        } else {
            // 未登录或无需刷新，直接等待广告加载完成
            Log.i("QuameNiaAd", "等待广告加载完成...");
        }

    }


    /**
     * Downloads the current open-screen entry and stores it as JSON under "splash_screen", where
     * showCachedSplash reads it on a later launch.
     */
    private void fetchSplashScreen() {
        ApiClient.addNetWork(ApiClient.getInstance().buildService(AdApiService.class).getOpenScreenAd(), new ResponseObserver<BaseBean<SplashScreen>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseBean<SplashScreen> response) {
                if (response.isSuccess()) {
                    String json = JSON.toJSONString(response.getData());
                    // This write happens after the request returns. The current launch has usually
                    // already read the older value, so the new image appears from the next launch
                    // on.
                    SPUtils.getInstance("common_preferences").put("splash_screen", json);
                    // 图片预加载
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Glide's submit() fetches the image into its cache without a target
                            // view, so the next launch can show it without waiting for the
                            // network.
                            Glide.with(SplashActivity.this.activity).load(response.getData().getImage()).submit();
                        }
                    }).start();
                }
            }
        });
    }




    /**
     * Three gates come before any request: the global ad switch, the splash-ad switch and a
     * non-empty position id. Each one that fails falls back to startCountdownOrSkip, as does any
     * exception thrown while setting up the ad.
     */
    private void loadSplashAd() {
        try {
            // 0. 检查广告总开关
            if (!AppConfigManager.getInstance().isAdvertisementEnabled()) {
                Log.i("QuameNiaAd", "广告总开关已关闭，直接跳转");
                startCountdownOrSkip();
                return;
            }

            // 1. 检查闪屏广告是否启用
            if (!AppConfigManager.getInstance().isSplashAdEnabled()) {
                Log.i("QuameNiaAd", "开屏广告未启用，直接跳转");
                startCountdownOrSkip();
                return;
            }

            // 2. 获取开屏广告位ID
            String positionId = AppConfigManager.getInstance().getSplashAdPositionId();

            // 3. 检查广告位ID是否有效
            if (TextUtils.isEmpty(positionId)) {
                Log.w("QuameNiaAd", "开屏广告位ID为空，直接跳转");
                startCountdownOrSkip();
                return;
            }

            Log.i("QuameNiaAd", "开屏广告已启用，广告位ID: " + positionId);

            // 启动超时检测
            handler.postDelayed(timeoutRunnable, splashTimeoutMs);
            Log.i("QuameNiaAd", "启动广告超时保护，超时时间：" + splashTimeoutMs + "ms");
            // 初始化闪屏广告
            splashAd = new SplashAd(positionId);

            // 设置广告加载监听器
            splashAd.setAdLoadListener(new AdLoadListener() {
                @Override
                public void onLoad() {
                    Log.i("QuameNiaAd", "开屏广告加载成功");
                    // 取消超时检测
                    handler.removeCallbacks(timeoutRunnable);
                    // 检查Activity和广告对象是否有效
                    if (isFinishing() || isDestroyed()) {
                        Log.w("QuameNiaAd", "Activity已销毁，跳过广告展示");
                        return;
                    }

                    if (splashAd != null && mAdContainer != null) {
                        adShowing = true; // 标记广告开始展示
                        // 展示广告
                        splashAd.show(mAdContainer);

                        // The cached splash countdown is stopped so it cannot navigate while the
                        // ad is on screen; onClose takes over the jump.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    } else {
                        Log.w("QuameNiaAd", "广告对象或容器为空，跳过展示");
                        startCountdownOrSkip();
                    }
                }

                @Override
                public void onNoAd(int errorCode, String errorMsg) {
                    Log.w("QuameNiaAd", "开屏广告加载失败: code=" + errorCode + ", message=" + errorMsg);
                    // 移除超时回调
                    handler.removeCallbacks(timeoutRunnable);
                    // 广告加载失败，直接跳转下一页
                    startCountdownOrSkip();
                }
            });

            // 设置广告交互监听器
            splashAd.setAdViewListener(new AdViewListener() {
                @Override
                public void onShow() {
                    Log.i("QuameNiaAd", "开屏广告展示");
                }

                @Override
                public void onResourceError() {
                    Log.e("QuameNiaAd", "开屏广告资源加载错误");
                }

                @Override
                public void onClick() {
                    Log.i("QuameNiaAd", "开屏广告点击");
                }

                @Override
                public void onReward() {
                }

                @Override
                public void onClose() {
                    Log.i("QuameNiaAd", "开屏广告关闭");
                    // 检查Activity生命周期，避免后台销毁Activity导致回调丢失
                    if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        Log.i("QuameNiaAd", "Activity不在前台，延迟跳转");
                        adClosed = true; // 标记广告已关闭，待Activity恢复时自动跳转
                        return;
                    }
                    // 广告已关闭，跳转下一页
                    adClosed = true;
                    skipSplash();
                }
            });

            // 发起广告请求
            splashAd.load(this);
            Log.i("QuameNiaAd", "开始加载开屏广告，广告位ID: " + positionId);

        } catch (Exception e) {
            Log.e("QuameNiaAd", "加载开屏广告异常: " + e.getMessage(), e);
            // 发生异常时，也要跳转到下一页，避免应用卡住
            startCountdownOrSkip();
        }
    }

    /**
     * The single entry point for the jump. The jumped flag and the lifecycle check together mean
     * each Activity instance starts navigation once.
     */
    private void skipSplash() {
        if (jumped) {
            Log.w("QuameNiaAd", "已经跳转过，跳过重复跳转");
            return;
        }
        if (isFinishing() || isDestroyed()) {
            Log.w("QuameNiaAd", "Activity已销毁，跳过跳转");
            return;
        }
        jumped = true;
        launchFromLink();
    }
    /**
     * Sets up the Bugly crash reporter and tags reports with the user id when one is known.
     */
    private void initCrashReport() {
        /* Bugly */
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.setIsDevelopmentDevice(getApplicationContext(), false);
        if (!TextUtils.isEmpty(ZkApp.sUserId)) {
            CrashReport.setUserId(ZkApp.sUserId);
        }
    }
    /**
     * Runs only when the "pushMage" preference is true, which is its default. It registers the
     * device for push, binds the account when a user id is known, and creates the notification
     * channel that messages are posted to.
     */
    private void initPush() {
        /* 信鸽推送 */
        XGPushConfig.enableDebug(getApplicationContext(), false);
        XGPushConfig.enablePullUpOtherApp(getApplicationContext(), false);
        XGPushManager.registerPush(getApplicationContext());

        if (!TextUtils.isEmpty(ZkApp.sUserId)) {
            List<XGPushManager.AccountInfo> accounts = new ArrayList<>();
            accounts.add(new XGPushManager.AccountInfo(XGPushManager.AccountType.UNKNOWN.getValue(), ZkApp.sUserId));
            XGPushManager.upsertAccounts(getApplicationContext(), accounts, null);
        }

        /* 消息通知渠道 */
        XGPushManager.createNotificationChannel(this, "xg_push_channel", "消息通知", true, true, true, null);
    }


    private void launchFromLink() {
        Log.i("UMLinkListener-->>>", "launch");
        handleUmLink();
    }

    /**
     * 匹配跳转
     */
    public UMLinkListener umLinkListener = new UMLinkListener() {
        @Override
        public void onLink(String path, HashMap<String, String> query_params) {
            Log.i("UMLinkListener-->>>", "onLink");
            Intent mIntent = new Intent();
            if (!path.isEmpty()) {
                mIntent.putExtra("path", path);
            }
            if (!query_params.isEmpty()) {
                Bundle bundle = new Bundle();
                Set<String> keys = query_params.keySet();
                for (String key : keys) {
                    bundle.putString(key, query_params.get(key));
                }
                mIntent.putExtra("params", bundle);
            }
            if (installParams != null && !installParams.isEmpty()) {
                Bundle bundle = new Bundle();
                Set<String> keys = installParams.keySet();
                for (String key : keys) {
                    bundle.putString(key, installParams.get(key));
                }
                mIntent.putExtra("install_params", bundle);
            }
            startNextActivity(mIntent);
        }

        @Override
        public void onInstall(HashMap<String, String> install_params, Uri uri) {
            Log.i("UMLinkListener-->>>", "onInstall");
            if (install_params.isEmpty() && uri.toString().isEmpty()) {
                Log.i("UMLinkListener-->>>", "onInstallOne");
                startNextActivity(new Intent());
            } else {
                if (!install_params.isEmpty()) {
                    installParams = install_params;
                }
                if (!uri.toString().isEmpty()) {
                    MobclickLink.handleUMLinkURI(activity, uri, umLinkListener);
                }
                Log.i("UMLinkListener-->>>", "onInstallTwo");
            }
        }

        @Override
        public void onError(String error) {
            Log.i("UMLinkListener-->>>", "onError");
            startNextActivity(new Intent());
        }
    };

    /**
     * With a data URI, both the link resolution and the install-parameter query run, so several
     * listener callbacks can follow. Without one, navigation starts at once.
     */
    private void handleUmLink() {
        // 获取启动当前界面的intent中携带的参数
        Uri uri = getIntent().getData();
        if (uri != null) {
            MobclickLink.handleUMLinkURI(this, uri, umLinkListener);
            MobclickLink.getInstallParams(activity, umLinkListener);
        } else {
            startNextActivity(new Intent());
        }
    }

    /**
     * Extras are added on top of whatever the link callbacks put into the Intent; adUrl is present
     * only after a tap on the cached image.
     */
    private void startNextActivity(Intent mIntent) {
        // The link callbacks can arrive more than once; only the first one opens the next screen.
        if (isFinishing()) {
            return;
        }
        // 传递广告点击URL（如果有）
        if (!TextUtils.isEmpty(adUrl)) {
            mIntent.putExtra("ad_url", adUrl);
        }
        if (!TextUtils.isEmpty(alertType) && !TextUtils.isEmpty(alertText) && !TextUtils.isEmpty(alertUrl)) {
            mIntent.putExtra("alert", alertText);
            mIntent.putExtra("type", alertType);
            mIntent.putExtra("url", alertUrl);
        }
        // On the first run firstAccess is false, so the guide page opens and the flag is stored;
        // every later run goes to the main screen.
        boolean access = SpUtils.getBoolean("firstAccess", "LeKai_overall_SP", false);
        if (access) {
            mIntent.setClass(activity, MainAppActivity.class);
        } else {
            SpUtils.putBoolean("firstAccess", true, "LeKai_overall_SP");
            mIntent.setClass(activity, GuidePageActivity.class);
        }
        startActivity(mIntent);
        finish();
    }

    /**
     * When a countdown exists, starting it keeps the cached splash visible for its full duration,
     * and its onFinish calls launchFromLink. Without a countdown, the jump goes through skipSplash
     * and its guards.
     */
    private void startCountdownOrSkip() {
        skipRequested = true;
        if (countDownTimer != null) {
            countDownTimer.start();
        } else {
            skipSplash();
        }
    }


    /**
     * Stores the raw response body under "app_configs", but only on HTTP 200.
     */
    private void requestAppConfigs() {
        OkGo.<String>get(ApiUrls.GET_APP_CONFIG)
                .tag(this)
                .execute(new ApiResponseCallback(this, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            SPUtils.getInstance("app_configs").put("app_configs", response.body());
                        }
                    }
                });
    }


    /**
     * Only the outcome is logged here; the manager keeps the fetched config, and loadSplashAd
     * reads its switches through AppConfigManager.
     */
    private void fetchAppConfig() {
        AppConfigManager.getInstance().fetchConfig(this, new AppConfigManager.ConfigCallback() {
            @Override
            public void onSuccess(AppConfigValue config) {
                Log.i("AppConfig", "配置获取成功: " + config.toString());
            }

            @Override
            public void onError(String error) {
                Log.w("AppConfig", "配置获取失败: " + error + "，将使用缓存或默认配置");
            }
        });
    }


    /**
     * Orders entries by end time, earliest first.
     */
    public static class TimeEndComparator implements Comparator<SplashScreenNew> {
        @Override
        public int compare(SplashScreenNew o1, SplashScreenNew o2) {
            return Long.compare(o1.getTimeEnd(), o2.getTimeEnd());
        }
    }





    /**
     * The cached JSON is parsed as one SplashScreenNew and kept only if now lies within
     * [timeStart, timeEnd]. The times are compared in seconds, so the list holds at most one
     * entry, and sorting it leaves that same entry first.
     */
    private void showCachedSplash() {
        String splashScreenNewJson = SPUtils.getInstance("common_preferences").getString("splash_screen");
        if (TextUtils.isEmpty(splashScreenNewJson) || "[]".equals(splashScreenNewJson)) {
            return;
        }
        SplashScreenNew splashScreenNew = new Gson().fromJson(splashScreenNewJson, SplashScreenNew.class);
        // Divided by 1000 because the comparison with the start and end times is made in seconds.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        ArrayList<SplashScreenNew> timeArrayList = new ArrayList<>();
        if (currentTimeSeconds >= splashScreenNew.getTimeStart() && currentTimeSeconds <= splashScreenNew.getTimeEnd()) {
            timeArrayList.add(splashScreenNew);
        }
        if (timeArrayList.size() > 0) {
            Collections.sort(timeArrayList, new TimeEndComparator());
            SplashScreenNew splashScreen = timeArrayList.get(0);
            Log.i("开屏广告图---->>>>", splashScreen.getImage());
                Glide.with(activity).load(splashScreen.getImage()).transition(new DrawableTransitionOptions().crossFade(500)).into(mSplash);
                // 设置图片可点击（用于跳转activity）
                if (!StringUtils2.isEmpty(splashScreen.getAction())) {
                    // A tap acts only when a countdown exists. It cancels the countdown, records
                    // the action as adUrl and starts navigation.
                    mSplash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                // 直接保存跳转信息
                                adUrl = splashScreen.getAction();
                                // 然后跳转下一页
                                launchFromLink();
                            }
                        }
                    });
                }

            if (splashScreen.getCountdown() != null) {
                if (splashScreen.getCountdown().getSkippable()) {
                    mSkipLayout.setVisibility(View.VISIBLE);
                    // Skipping needs a countdown to cancel; without one, taps do nothing.
                    mSkipLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                launchFromLink();
                            }
                        }
                    });
                    mCountdownView.setText(String.valueOf(splashScreen.getCountdown().getDuration()));
                }
                if (splashScreen.getCountdown().getDuration() > 0) {
                    // Example: a duration of 5 gives 5000 ms with one tick per 1000 ms.
                    long countdownMillis = splashScreen.getCountdown().getDuration() * 1000L;
                    // 倒计时结束后自动跳转
                    countDownTimer = new CountDownTimer(countdownMillis, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Adding 1 rounds the remaining time up, so about 4999 ms left shows
                            // "5" rather than "4"; onFinish then writes "0".
                            mCountdownView.setText(String.valueOf((millisUntilFinished / 1000 + 1)));
                        }

                        @Override
                        public void onFinish() {
                            mCountdownView.setText("0");
                            launchFromLink();
                        }
                    };
                }
            }
        }
    }
}
