// Stand-in for the LY ad SDK's shell (its entry point and ad server): init and start always succeed; loads give placeholder ads (standin.ads.PlaceholderAd).
package com.pelvavik.sdk.ads;

import android.content.Context;

import com.pelvavik.sdk.ads.config.FusionConfig;
import com.pelvavik.sdk.ads.interfaces.FusionAdNative;

public class AdSdk {

    public interface Callback {
        void onSuccess();

        void onFail(int code, String msg);
    }

    public static class AdManager {
        public FusionAdNative createAdNative(Context context) {
            return new StandinAdNative(context);
        }
    }

    private static final AdManager AD_MANAGER = new AdManager();
    private static FusionConfig config;

    public static void init(Context context, FusionConfig fusionConfig) {
        config = fusionConfig;
    }

    public static void start(Callback callback) {
        if (callback == null) {
            return;
        }
        if (config == null) {
            callback.onFail(-1, "init first");
        } else {
            callback.onSuccess();
        }
    }

    public static AdManager getAdManager() {
        return AD_MANAGER;
    }
}
