// Stand-in for the AG (milavex) ad SDK's ad request and its builder "b".
package com.milavex.sdk.api;

import java.util.Map;

public class AdRequest {

    public final String codeId;
    public final int width;
    public final int height;

    private AdRequest(b builder) {
        codeId = builder.codeId;
        width = builder.width;
        height = builder.height;
    }

    public static class b {
        private String codeId;
        private int width;
        private int height;

        public b setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public b setWidth(int width) {
            this.width = width;
            return this;
        }

        public b setHeight(int height) {
            this.height = height;
            return this;
        }

        public b setExtOption(Map<String, Object> options) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
