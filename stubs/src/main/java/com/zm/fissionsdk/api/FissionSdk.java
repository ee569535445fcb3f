// Stand-in for the FS (Fission) ad SDK's entry point: init always succeeds; loads give placeholder ads (standin.ads.PlaceholderAd).
package com.zm.fissionsdk.api;

import android.content.Context;

import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

public class FissionSdk {

    public interface InitCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    private static final IFissionLoadManager LOAD_MANAGER = new StandinLoadManager();

    public static void init(Context context, FissionConfig config, InitCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static IFissionLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
