// Stand-in for the MM (Wangmai) ad SDK's entry point: keeps the app context; init always succeeds.
package com.wangmai.appsdkdex;

import android.content.Context;

public class WMAdSdk {

    public interface IInitCallback {
        void onSuccess();

        void onFail(String msg);
    }

    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    private WMAdSdk() {
    }

    public void init(IInitCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static class Builder {
        private String token;
        private String key;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setkey(String key) {
            this.key = key;
            return this;
        }

        public WMAdSdk build(Context context) {
            appContext = context.getApplicationContext();
            return new WMAdSdk();
        }
    }
}
