// Stand-in for the AG (milavex) ad SDK's init config (kept under the app's renamed SDK name).
package com.quamenia.ad;

public class AdConfig3 {

    public final String appId;
    public final CustomController2 customController;
    public final InitCallback initCallback;

    private AdConfig3(Builder builder) {
        appId = builder.appId;
        customController = builder.customController;
        initCallback = builder.initCallback;
    }

    public static class Builder {
        private String appId;
        private CustomController2 customController;
        private InitCallback initCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showLog(boolean show) {
            return this;
        }

        public Builder customController(CustomController2 controller) {
            this.customController = controller;
            return this;
        }

        public Builder setInitCallback(InitCallback callback) {
            this.initCallback = callback;
            return this;
        }

        public AdConfig3 build() {
            return new AdConfig3(this);
        }
    }
}
