// Stand-in for the SM (Sigmob) ad SDK's entry point: init and start always succeed.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {

    private static final WindAds INSTANCE = new WindAds();
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void setDebugEnable(boolean debug) {
    }

    public boolean init(Context context, WindAdOptions options, OnInitializationListener listener) {
        this.options = options;
        if (listener != null) {
            listener.onInitializationSuccess();
        }
        return true;
    }

    public void start(OnStartListener listener) {
        if (listener != null) {
            listener.onStartSuccess();
        }
    }
}
