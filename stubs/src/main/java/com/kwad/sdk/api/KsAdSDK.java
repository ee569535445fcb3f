// Stand-in for the KS ad SDK's entry point: init and start always succeed; loads give placeholder ads (standin.ads.PlaceholderAd).
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new StandinLoadManager();

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        if (config.initCallback != null) {
            config.initCallback.onSuccess();
        }
    }

    public static void start() {
        if (config != null && config.startCallback != null) {
            config.startCallback.onSuccess();
        }
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
