// Stand-in for the LY ad SDK's API (FusionConfig), which the plug-in implements and the ly adapters call.
package com.pelvavik.sdk.ads.config;

import com.pelvavik.sdk.ads.config.controller.CustomController;

/**
 * The ad SDK's init config.
 */
public class FusionConfig {

    public final String appId;
    public final boolean limitPersonalAds;
    public final CustomController customController;

    private FusionConfig(Builder builder) {
        appId = builder.appId;
        limitPersonalAds = builder.limitPersonalAds;
        customController = builder.customController;
    }

    public static class Builder {
        private String appId;
        private boolean limitPersonalAds;
        private CustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder limitPersonalAds(boolean limit) {
            this.limitPersonalAds = limit;
            return this;
        }

        public Builder customController(CustomController controller) {
            this.customController = controller;
            return this;
        }

        public FusionConfig build() {
            return new FusionConfig(this);
        }
    }
}
