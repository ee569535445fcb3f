// Stand-in for the KY ad SDK's privacy switches.
package com.jalnotra.open;

public class AdViewPrivacyConfig {

    public static class Builder {
        public Builder isCanUsePhoneState(boolean on) {
            return this;
        }

        public Builder isCanUseAndroidId(boolean on) {
            return this;
        }

        public Builder isCanUseOAID(boolean on) {
            return this;
        }

        public Builder isCanGetAppList(boolean on) {
            return this;
        }

        public Builder isCanUseWifiStatus(boolean on) {
            return this;
        }

        public Builder isCanUseWriteExternal(boolean on) {
            return this;
        }

        public Builder isCanUseLocation(boolean on) {
            return this;
        }

        public AdViewPrivacyConfig build() {
            return new AdViewPrivacyConfig();
        }
    }
}
