// Stand-in for the AG (milavex) ad SDK's entry point (kept under the app's renamed SDK name): init always succeeds.
package com.quamenia.ad;

import android.content.Context;

public class AdSdk4 {

    static final String NETWORK = "AG";
    private static final AdSdk4 INSTANCE = new AdSdk4();
    private AdConfig3 config;
    Context context;

    public static AdSdk4 getInstance() {
        return INSTANCE;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void init(Context context, AdConfig3 adConfig) {
        config = adConfig;
        this.context = context.getApplicationContext();
        if (config.initCallback != null) {
            config.initCallback.onSuccess();
        }
    }
}
