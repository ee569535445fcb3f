/*
 * Holds the SDK's process-wide configuration in a lazily created singleton. It first builds a
 * fixed default, then uses a config saved on disk when the stored marker matches, and can fetch a
 * fresh config from the server and save it. applyConfig is the only place a config becomes active:
 * it pushes derived values into DeviceInfoConfig and TrackingStore and reads extra fields for
 * tracking mode, feedback, app position and dialog. Retries post one shared Runnable on a
 * main-thread Handler, so cancelling and rescheduling act on the same task. Getters read the
 * active config, fall back to the default, and replace out-of-range values with fixed minimums or
 * defaults.
 */
package com.quamenia.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.milavex.sdk.base.models.config.Android;
import com.milavex.sdk.base.models.config.Common;
import com.milavex.sdk.base.models.config.NativeConfig;
import com.milavex.sdk.base.models.config.RvConfig;
import com.milavex.sdk.base.models.config.SdkConfig;
import com.milavex.sdk.base.models.config.SdkConfigResponse;
import com.milavex.sdk.base.models.config.SplashConfig;
import com.milavex.sdk.base.models.config.UrlConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SdkConfigManager {
    /**
     * Static copy of the active config's GDPR flag, set in applyConfig so the static isGdprRegion
     * can read it without the instance.
     */
    private static boolean gdprRegion;
    /**
     * Any nonzero value makes the built URLs use the debug host.
     */
    public static int serverMode = 0;
    public static boolean isDebugServer() {
        return serverMode != 0;
    }

    private static volatile SdkConfigManager instance;
    /**
     * Set to false in the constructor and not changed after, so scheduleRetry only cancels a
     * pending retry and posts none.
     */
    private final boolean retryEnabled;
    /**
     * True after a failed request has triggered an immediate retry; any response from the server
     * clears it.
     */
    private static boolean retrying = false;
    /**
     * When non-empty it replaces the host for every URL built by getBaseUrl. getAdsUrl and
     * getLogUrl honour it only when it starts with "http".
     */
    private static String baseUrlOverride = "";
    /**
     * Zero until the first updateTrackingMode call loads it from preferences.
     */
    private long firstInstallTime;
    /**
     * The configRefresh value, in seconds, multiplied by 1000.
     */
    private long refreshIntervalMs = 0;
    private SdkConfig config = null;
    private SdkConfig defaultConfig = null;
    /**
     * Starts at 1; updateTrackingMode only ever sets it to 0, so within one instance it never
     * returns to 1.
     */
    private int trackingMode = 1;
    private int feedbackMode = 0;
    private boolean showDialog = true;
    private int addAppPos = 2;
    /**
     * Bound to the main looper, so every retry, including the request it starts, begins on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            tryLoadConfig();
        }
    };

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly
     * constructed instance.
     */
    public static SdkConfigManager getInstance() {
        if (instance == null) {
            synchronized (SdkConfigManager.class) {
                if (instance == null) {
                    instance = new SdkConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * The default is built before the local load because applyConfig ignores null, so any fallback
     * to defaultConfig would otherwise activate nothing.
     */
    private SdkConfigManager() {
        retryEnabled = false;
        initDefaultConfig();
        loadLocalConfig();
    }

    private void loadLocalConfig() {

        // Without a controller, nothing is read from disk and the default becomes active.
        if (AdSdk.getController() == null) {
            applyConfig(defaultConfig);
            return;
        }

        String saved_sdk_version = SdkPrefs.getString("milavex_sdk_version");
        File config_file = new File(SdkDirs.getRootPath() + "/milavex_config");
        // The file is read only if the marker that saveConfigFile writes after a successful encode
        // matches and the file exists; otherwise the default is used.
        if ("4.2.3.2".equals(saved_sdk_version) && config_file.exists()) {
            ObjectInputStream input = null;
            FileInputStream file_input = null;
            try {
                // 检查文件是否为空
                if (config_file.length() == 0) {
                    AdLog.warn("Config file is empty, using default config");
                    applyConfig(defaultConfig);
                    // 删除空文件
                    config_file.delete();
                    return;
                }
                file_input = new FileInputStream(config_file);
                input = new ObjectInputStream(file_input);
                // Any failure while decoding makes the default active, reports the error and
                // deletes the file, so the next start does not hit the same broken data.
                SdkConfig loaded_config = SdkConfig.ADAPTER.decode(input);
                applyConfig(loaded_config);
            } catch (Throwable throwable) {
                applyConfig(defaultConfig);
                AdLog.log("load config from file error", throwable);
                ErrorReporter.report(throwable);
                // 删除损坏的配置文件
                try {
                    config_file.delete();
                } catch (Exception e) {
                    AdLog.log("Failed to delete corrupted config file", e);
                }
            } finally {
                try {
                    // Closing the object stream also closes the file stream beneath it, so the
                    // file stream is closed on its own only when the object stream was never
                    // created.
                    if (input != null) {
                        input.close();
                    } else if (file_input != null) {
                        file_input.close();
                    }
                } catch (Throwable ex) {
                    AdLog.log("close error", ex);
                }
            }
        } else {
            applyConfig(defaultConfig);
        }
    }

    private void tryLoadConfig() {
        // Returns without scheduling a retry, so the load is not attempted again from here.
        if (AdSdk.getController() == null) {
            return;
        }
        // A request needs both the controller's permission for the config URL and an available
        // network; if either is missing, a retry is scheduled instead.
        if (AdSdk.getController().isRequestAllowed(getAppCfgUrl()) && NetworkState.isAvailable()) {
            requestConfig();
            return;
        }
        AdLog.log("Can't load an ad because  is no network or can not CollectPersonalInformation");
        scheduleRetry();
    }

    private void requestConfig() {
        AdLog.log("-adgainsdk", " \n\n loadConfig send request   \n\n");
        com.milavex.sdk.HttpRequestQueue request_queue = NetworkManager.getRequestQueue();
        ConfigRequest request = new ConfigRequest(getAppCfgUrl(), new ConfigRequest.Callback() {
            @Override
            public void onResponse(SdkConfigResponse resp_data) {
                // Any response clears the retry state. A non-200 code or a missing config is only
                // logged and leaves the current config active.
                retrying = false;
                SdkConfig remote_config = resp_data.config;
                if (resp_data.code == 200 && remote_config != null) {
                    applyConfig(remote_config);
                    saveConfigFile(remote_config);
                } else {
                    AdLog.log("ConfigResponseError:" + resp_data.error_message);
                }
            }

            @Override
            public void onError(com.milavex.sdk.HttpError error) {
                AdLog.log("ConfigResponseError:" + error.toString());
                // 已在重试阶段则按间隔调度下一次重试，否则立即重试一次
                if (retrying) {
                    scheduleRetry();
                } else {
                    // After the first failure since the last response, retryTask is posted at
                    // once; a failure during that retry goes through scheduleRetry instead.
                    retrying = true;
                    mainHandler.post(retryTask);
                }
            }
        });
        // The request is built before the queue check, but without a queue it is dropped and a
        // retry is scheduled.
        if (request_queue == null) {
            AdLog.log("queue is null");
            scheduleRetry();
            return;
        }
        request_queue.add(request);
    }

    private void scheduleRetry() {
        // Cancelling first leaves at most one pending retry, even when called repeatedly.
        cancelRetry();
        if (!retryEnabled) {
            return;
        }
        // 若 refreshIntervalMs 配置小于1分钟，仍按1分钟间隔重试
        long delay = Math.max(60_000L, refreshIntervalMs);
        // For example, configRefresh 300 gives 300000 ms, while 30 gives 30000 ms, which is raised
        // to 60000.
        mainHandler.postDelayed(retryTask, delay);
    }

    private void cancelRetry() {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(retryTask);
        }
    }

    private static String getBaseUrl() {
        if (!TextUtils.isEmpty(baseUrlOverride)) {
            return baseUrlOverride;
        }
        // An override takes precedence over both the debug and the production host.
        return isDebugServer() ? BackendHost.of("http://203.0.113.10:10090") : "https://adserver.example";
    }

    public static String getAppCfgUrl() {
        return getBaseUrl() + "/sdk/app_cfg";
    }

    private String getAdGetUrl() {
        return getBaseUrl() + "/sdk/ad_get";
    }

    private String getTicksUrl() {
        return getBaseUrl() + "/sdk/ticks";
    }

    /**
     * Runs once. The ads and log URLs are captured from getBaseUrl at this moment, so a later
     * override does not change them inside the default config.
     */
    private void initDefaultConfig() {
        if (defaultConfig == null) {
            SdkConfig.Builder config_builder = new SdkConfig.Builder();
            Common.Builder common_config_builder = new Common.Builder();
            Android.Builder adroid_config_builder = new Android.Builder();
            UrlConfig.Builder url_config_builder = new UrlConfig.Builder();
            url_config_builder.ads(getAdGetUrl());
            url_config_builder.log(getTicksUrl());

            common_config_builder.urlConfig(url_config_builder.build());
            RvConfig.Builder rv_config_builder = new RvConfig.Builder();
            rv_config_builder.cacheTop(20);
            rv_config_builder.ad_load_timeout(20);
            common_config_builder.rvConfig(rv_config_builder.build());
            SplashConfig.Builder splash_config_builder = new SplashConfig.Builder();
            splash_config_builder.cacheTop(20);
            splash_config_builder.ad_load_timeout(5);
            common_config_builder.splashConfig(splash_config_builder.build());
            NativeConfig.Builder native_config_builder = new NativeConfig.Builder();
            native_config_builder.cacheTop(20);
            native_config_builder.ad_load_timeout(20);
            common_config_builder.nativeConfig(native_config_builder.build());
            // Stored in seconds: applyConfig turns these 300 into a 300000 ms refresh interval.
            common_config_builder.configRefresh(5 * 60);
            common_config_builder.is_gdpr_region(false);
            common_config_builder.tracking_expiration_time(86400);
            common_config_builder.tracking_retry_interval(180);
            common_config_builder.max_send_log_records(50);
            common_config_builder.send_log_interval(3);
            common_config_builder.disable_up_location(false);

            adroid_config_builder.disableUpAppInfo(false);
            adroid_config_builder.disable_up_oaid(1);
            adroid_config_builder.enable_permission(false);
            // Seconds: 259200 for three days. getApkExpiredMillis multiplies by 1000.
            adroid_config_builder.apk_expired_time(3 * 86400);
            adroid_config_builder.disable_boot_mark(false);
            adroid_config_builder.oaid_api_is_disable(false);
            adroid_config_builder.enable_report_crash(true);

            config_builder.common_config(common_config_builder.build());
            config_builder.android_config(adroid_config_builder.build());

            defaultConfig = config_builder.build();
        }
    }

    private void applyConfig(SdkConfig baseConfig) {

        // A null config, or one without a common section, is ignored and the previously active
        // config stays.
        if (baseConfig == null || baseConfig.common_config == null) {
            return;
        }
        this.config = baseConfig;
        gdprRegion = this.config.common_config.is_gdpr_region;
        refreshIntervalMs = 1000 * this.config.common_config.configRefresh;
        // The getters passed here read getActiveConfig, which already returns the config just
        // assigned.
        DeviceInfoConfig.getInstance().update(isGdprRegion(),isDisableBootMark(),isOaidApiDisabled(),getDisableUpOaid(),getLogUrl(),getSendLogInterval(),getMaxSendLogRecords());
        TrackingStore.getInstance().setExpirationTime(getTrackingExpirationTime());
        TrackingStore.getInstance().setRetryInterval(getTrackingRetryInterval());
        // If any step in this block throws, the remaining assignments are skipped and those fields
        // keep their previous values.
        try {
            updateTrackingMode();
            this.feedbackMode = ExtFieldUtils.getInt(baseConfig.common_config.ext, "feedback");
            this.addAppPos = ExtFieldUtils.getInt(baseConfig.common_config.ext, "addapp_pos");
            // Only a value of exactly 1 turns the dialog on; any other value, 0 included, turns it
            // off.
            this.showDialog =  ExtFieldUtils.getInt(baseConfig.common_config.ext, "showDialog") == 1;
        } catch (Exception ignored) {
        }
        
    }

    private void saveConfigFile(SdkConfig remoteConfig) {
        if (remoteConfig == null) {
            return;
        }
        ObjectOutputStream output = null;
        File config_file = new File(SdkDirs.getRootPath() + "/milavex_config");
        // Any old file is removed and missing parent directories are created before writing.
        if (config_file.exists()) {
            config_file.delete();
        }
        config_file.getParentFile().mkdirs();
        try {
            output = new ObjectOutputStream(new FileOutputStream(config_file));
            remoteConfig.encode(output);
            // The marker is stored only after encode returns without error, which is what lets
            // loadLocalConfig read this file on a later start.
            SdkPrefs.putString("milavex_sdk_version", "4.2.3.2");
        } catch (Throwable throwable) {
            AdLog.log("save config to file error", throwable);
            ErrorReporter.report(throwable);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    AdLog.log("close error: ", e);
                }
            }
        }
    }

    private void updateTrackingMode() {
        if (this.firstInstallTime == 0) {
            // -1 means no stored value; the current time is then taken and saved, so the first
            // call fixes the install time for later calls.
            this.firstInstallTime = SdkPrefs.getLong("sdk_first_install", -1);
            if (firstInstallTime < 0) {
                this.firstInstallTime = System.currentTimeMillis();
                SdkPrefs.putLong("sdk_first_install", this.firstInstallTime);
            }
        }
        // 计算当前时间与首次安装时间的时间差（毫秒）
        long currentTime = System.currentTimeMillis();
        // Counted from the first recorded install, not from when this process started.
        long timeDiff = currentTime - firstInstallTime;
        // 24小时对应的毫秒数：24 * 60 * 60 * 1000 = 86400000毫秒
        long twentyFourHoursInMs = 24 * 60 * 60 * 1000L;

        Common common_config = this.config.common_config;
        if (common_config != null && common_config.ext != null && common_config.ext.containsKey("u_h")) {

            // u_h 以小时为单位；99999 表示不切换，88888 表示总是切换
            long new_update_time = common_config.ext.get("u_h").int_val;

            // For example, u_h = 48 sets a threshold of 48 × 3600000 = 172800000 ms, so tracking
            // mode switches to 0 once more than two days have passed.
            if ((timeDiff > 3600000L * new_update_time && new_update_time != 99999L) || new_update_time == 88888L) {
                this.trackingMode = 0;
            }
        } else {
            // 未配置 u_h 时，超过24小时即切换
            if (timeDiff > twentyFourHoursInMs) {
                this.trackingMode = 0;
            }
        }
    }

    /**
     * The default is returned only while no config has been applied.
     */
    public SdkConfig getActiveConfig() {
        if (this.config != null) {
            return this.config;
        }
        return this.defaultConfig;
    }

    /**
     * Cancelling first keeps a pending delayed retry from running in addition to this immediate
     * load.
     */
    public void refreshConfig() {
        cancelRetry();
        if (mainHandler != null) mainHandler.post(retryTask);
    }

    /**
     * Affects URLs built afterwards; URLs already stored in the default config keep their old
     * host.
     */
    public void setBaseUrlOverride(String baseUrl) {
        SdkConfigManager.baseUrlOverride = baseUrl;
    }

    public boolean isDisableBootMark() {
        if (getActiveConfig() != null) {
            Android android_config = getAndroidConfig();
            if (android_config != null) {
                return android_config.disable_boot_mark;
            }
        }
        return false;
    }

    public String getAppInfoUrl() {
        return "https://cdn.example/adx/sdk/app-info.html";
    }

    public List<Integer> getDcLogBlacklist() {
        return getCommonConfig().dc_log_blacklist;
    }

    public static boolean isGdprRegion() {
        return gdprRegion;
    }

    public String getAccountId() {
        return getActiveConfig().account_id;
    }

    public int getTrackingExpirationTime() {
        if (getCommonConfig() != null) {
            // 小于1时取默认1天
            if (getCommonConfig().tracking_expiration_time < 1) {
                // For example, 0 returns 86400, while 3600 is passed through unchanged.
                return 86400;
            } else {
                return getCommonConfig().tracking_expiration_time;
            }
        }
        return 86400;
    }

    public int getMcrValue() {
        try {
            // A missing ext map, a missing key, or a value outside the int range (toIntExact
            // throws) all fall back to 8.
            long value = getActiveConfig().common_config.ext.get("mcr_m").int_val;
            return Math.toIntExact(value);
        } catch (Exception e) {

            return 8;
        }
    }

    public int getTrackingRetryInterval() {
        // 小于10秒时取默认180秒
        if (getCommonConfig() != null) {
            if (getCommonConfig().tracking_retry_interval < 10) {
                // For example, 5 becomes 180, while 30 is passed through.
                return 180;
            } else {
                return getCommonConfig().tracking_retry_interval;
            }
        }
        return 180;
    }

    public int getTrackingMode() {
        return trackingMode;
    }

    public int getDisableUpOaid() {
        if (getActiveConfig() != null) {
            Android android_config = getAndroidConfig();
            if (android_config != null) {
                return android_config.disable_up_oaid;
            }
        }
        return 0;
    }
    public boolean isEnableReportCrash() {
        if (getActiveConfig() != null) {
            Android android_config = getAndroidConfig();
            if (android_config != null) {
                return android_config.enable_report_crash;
            }
        }
        return false;
    }
    public int getSendLogInterval() {
        int interval_second = getCommonConfig().send_log_interval;
        // Only exactly 0 is replaced with 3 seconds; negative values are passed through.
        if (interval_second == 0) {
            interval_second = 3;
        }

        return interval_second;
    }
    public int getMaxSendLogRecords() {
        int max_records = getCommonConfig().max_send_log_records;
        // For example, 5 becomes 50, while 10 and above are kept.
        if (max_records < 10) {
            max_records = 50;
        }

        return max_records;
    }
    public boolean isOaidApiDisabled() {
        if (getActiveConfig() != null) {
            Android android_config = getAndroidConfig();
            if (android_config != null) {
                return android_config.oaid_api_is_disable;
            }
        }
        return false;
    }

    public long getApkExpiredMillis() {
        return getApkExpiredTime() * 1000L;
    }


    public String getAdsUrl() {
        String cfgUrl = getCommonConfig().urlConfig.ads;
        // Precedence: an override starting with "http" rebuilds the URL from the override, then a
        // non-empty configured URL, then the URL built from the current base.
        if (!TextUtils.isEmpty(baseUrlOverride) && baseUrlOverride.startsWith("http")) {
            return getAdGetUrl();
        } else if (!TextUtils.isEmpty(cfgUrl)) {
            return cfgUrl;
        } else {
            return getAdGetUrl();
        }
    }

    public String getFeedbackUrl() {
        // Uses the debug or production host only; baseUrlOverride is not consulted.
        String feedbackUrl = (isDebugServer() ? BackendHost.of("http://203.0.113.10:10090") : "https://adserver.example") + "/sdk/feedback";
        return feedbackUrl;
    }

    public String getLogUrl() {
        String logUrl = getCommonConfig().urlConfig.log;
        if (!TextUtils.isEmpty(baseUrlOverride) && baseUrlOverride.startsWith("http")) {
            return getTicksUrl();
        } else if (!TextUtils.isEmpty(logUrl)) {
            return logUrl;
        } else {
            return getTicksUrl();
        }
    }

    public int getFeedbackMode(){
        return feedbackMode;
    }
    public int getAddAppPos(){
        return addAppPos;
    }
    public boolean isShowDialog(){
        return showDialog;
    }

    public Common getCommonConfig() {
        return getActiveConfig().common_config;
    }

    public Android getAndroidConfig() {
        return getActiveConfig().android_config;
    }

    public RvConfig getRvConfig() {
        if (getCommonConfig() != null) return getCommonConfig().rvConfig;
        return null;
    }

    private SplashConfig getSplashConfig() {
        if (getCommonConfig() != null) return getCommonConfig().splashConfig;
        return null;
    }

    private NativeConfig getNativeConfig() {
        if (getCommonConfig() != null) return getCommonConfig().nativeConfig;
        return null;
    }

    public long getRewardLoadTimeoutMs() {
        if (getRvConfig() != null) {
            int time_out = ValueUtils.orDefault(getRvConfig().ad_load_timeout, 20);
            // Values below 20 seconds are raised to 20: 10 gives 20000 ms, and 30 gives 30000 ms.
            if (time_out < 20) {
                time_out = 20;
            }
            return time_out * 1000L;
        } else {
            return 20L * 1000L;
        }
    }

    public int getRewardCacheTop() {
        RvConfig config = getRvConfig();
        // cacheTop has to be non-null and positive to be used; otherwise 20.
        if (config != null && config.cacheTop != null && config.cacheTop > 0) {
            return config.cacheTop;
        }
        return 20;
    }

    public long getSplashTimeoutMs() {
        if (getSplashConfig() != null) {
            int time_out = ValueUtils.orDefault(getSplashConfig().ad_load_timeout, 5);
            // The minimum is 5 seconds; for example, 2 gives 5000 ms.
            if (time_out < 5) {
                time_out = 5;
            }
            return time_out * 1000L;
        } else {
            return 5L * 1000L;
        }
    }

    public int getSplashCacheTop() {
        SplashConfig config = getSplashConfig();
        if (config != null && config.cacheTop != null && config.cacheTop > 0) {
            return config.cacheTop;
        }
        // Reached only when the splash section is missing or its cacheTop is null or not positive;
        // the default config itself sets 20.
        return 10;
    }

    public long getNativeTimeoutMs() {
        if (getNativeConfig() != null) {
            int time_out = ValueUtils.orDefault(getNativeConfig().ad_load_timeout, 20);
            if (time_out < 20) {
                time_out = 20;
            }
            return time_out * 1000L;
        } else {
            return 20L * 1000L;
        }
    }

    public int getNativeCacheTop() {
        NativeConfig config = getNativeConfig();
        if (config != null && config.cacheTop != null && config.cacheTop > 0) {
            return config.cacheTop;
        }
        return 20;
    }
    public int getApkExpiredTime() {
        Android androidConfig = getAndroidConfig();
        if (androidConfig != null) {
            // A null or non-positive value falls back to three days, 259200 seconds.
            if (androidConfig.apk_expired_time != null && androidConfig.apk_expired_time > 0) {
                return androidConfig.apk_expired_time;
            }
        }
        return 3 * 86400;
    }

    
}
