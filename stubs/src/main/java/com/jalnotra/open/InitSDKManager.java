// Stand-in for the KY ad SDK's initialiser: always succeeds.
package com.jalnotra.open;

import android.content.Context;

public class InitSDKManager {

    public interface InitCallback {
        void onSuccess();
    }

    private static final InitSDKManager INSTANCE = new InitSDKManager();

    public static InitSDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AdViewPrivacyConfig config, InitCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
