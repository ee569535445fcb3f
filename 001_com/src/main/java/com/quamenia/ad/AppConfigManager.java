package com.quamenia.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.syvevan.entity.config.AdPlacement;
import com.syvevan.entity.config.AdPlacements;
import com.syvevan.entity.config.Advertisement;
import com.syvevan.entity.config.AppConfigResponse;
import com.syvevan.entity.config.AppConfigValue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's own settings (ad switches and ad positions) from the app config server. The last
 * fetched value is kept, so a launch reads the config of the launch before until the fetch
 * answers; with none kept, ads are off.
 */
public class AppConfigManager {

    public interface ConfigCallback {
        void onSuccess(AppConfigValue config);

        void onError(String error);
    }

    private static final String PREFS = "app_config";
    private static final String KEY_VALUE = "app_config_value";
    private static volatile AppConfigManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private AppConfigValue config;
    private boolean cacheRead;

    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    private synchronized AppConfigValue getConfig() {
        if (!cacheRead) {
            cacheRead = true;
            String json = SPUtils.getInstance(PREFS).getString(KEY_VALUE);
            if (json != null && !json.isEmpty()) {
                config = new Gson().fromJson(json, AppConfigValue.class);
            }
        }
        return config;
    }

    public void fetchConfig(Context context, ConfigCallback callback) {
        getConfig();
        new Thread(() -> {
            String error;
            try (Response response = client.newCall(new Request.Builder().url(ApiUrls.GET_APP_CONFIG).build()).execute()) {
                AppConfigResponse body = response.body() == null ? null
                        : new Gson().fromJson(response.body().string(), AppConfigResponse.class);
                if (body != null && body.isSuccess() && body.getValue() != null) {
                    AppConfigValue value = body.getValue();
                    synchronized (this) {
                        config = value;
                    }
                    SPUtils.getInstance(PREFS).put(KEY_VALUE, new Gson().toJson(value));
                    mainHandler.post(() -> callback.onSuccess(value));
                    return;
                }
                error = body == null ? "HTTP " + response.code() : body.getCode() + " " + body.getMessage();
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            String message = error;
            mainHandler.post(() -> callback.onError(message));
        }).start();
    }

    private Advertisement advertisement() {
        AppConfigValue value = getConfig();
        return value == null ? null : value.getAdvertisement();
    }

    private AdPlacement placement(int which) {
        Advertisement ad = advertisement();
        AdPlacements placements = ad == null ? null : ad.getPlacements();
        if (placements == null) {
            return null;
        }
        return which == 0 ? placements.getSplash()
                : which == 1 ? placements.getZhixingTopBanner() : placements.getShenghuoTopBanner();
    }

    public boolean isAdvertisementEnabled() {
        Advertisement ad = advertisement();
        return ad != null && ad.isEnabled();
    }

    public boolean isSplashAdEnabled() {
        AdPlacement p = placement(0);
        return p != null && p.isEnabled();
    }

    public String getSplashAdPositionId() {
        AdPlacement p = placement(0);
        return p == null ? null : p.getPositionId();
    }

    public boolean isZhixingTopBannerEnabled() {
        AdPlacement p = placement(1);
        return p != null && p.isEnabled();
    }

    public String getZhixingTopBannerPositionId() {
        AdPlacement p = placement(1);
        return p == null ? null : p.getPositionId();
    }

    public boolean isShenghuoTopBannerEnabled() {
        AdPlacement p = placement(2);
        return p != null && p.isEnabled();
    }

    public String getShenghuoTopBannerPositionId() {
        AdPlacement p = placement(2);
        return p == null ? null : p.getPositionId();
    }
}
