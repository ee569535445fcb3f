// Stand-in for the FS (Fission) ad SDK's init config.
package com.zm.fissionsdk.api;

public class FissionConfig {

    public final String appId;
    public final String token;

    private FissionConfig(Builder builder) {
        appId = builder.appId;
        token = builder.token;
    }

    public static class Builder {
        private String appId;
        private String token;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public FissionConfig build() {
            return new FissionConfig(this);
        }
    }
}
