// Stand-in for the MS (Meishu) ad SDK's init config (only the app id matters here).
package com.meishu.sdk.core;

public class MSAdConfig {

    public final String appId;

    private MSAdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder enableDebug(boolean on) {
            return this;
        }

        public Builder downloadConfirm(int mode) {
            return this;
        }

        public Builder enableSdkPersonalRecommend(boolean on) {
            return this;
        }

        public Builder enableOaid(boolean on) {
            return this;
        }

        public Builder enableNotify(boolean on) {
            return this;
        }

        public Builder splashClickText(String text) {
            return this;
        }

        public Builder setSplashClickToClose(boolean on) {
            return this;
        }

        public Builder enableInstallBroadcast(boolean on) {
            return this;
        }

        public Builder enableBootId(boolean on) {
            return this;
        }

        public Builder secure(int level) {
            return this;
        }

        public Builder enableInterstitialAutoClose(boolean on) {
            return this;
        }

        public Builder setUseMediation(boolean on) {
            return this;
        }

        public Builder splashClickPause(boolean on) {
            return this;
        }

        public Builder setSplashShowTime(int millis) {
            return this;
        }

        public Builder showLogo(boolean on) {
            return this;
        }

        public MSAdConfig build() {
            return new MSAdConfig(appId);
        }
    }
}
