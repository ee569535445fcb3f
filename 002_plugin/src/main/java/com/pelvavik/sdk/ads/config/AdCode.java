// Stand-in for the LY ad SDK's API (AdCode), which the plug-in implements and the ly adapters call.
package com.pelvavik.sdk.ads.config;

/**
 * One ad request: the ad slot, how long to wait, and the accepted image size in dp.
 */
public class AdCode {

    public final String codeId;
    public final int timeOut;
    public final int imgWidth;
    public final int imgHeight;

    private AdCode(Builder builder) {
        codeId = builder.codeId;
        timeOut = builder.timeOut;
        imgWidth = builder.imgWidth;
        imgHeight = builder.imgHeight;
    }

    public static class Builder {
        private String codeId;
        private int timeOut;
        private int imgWidth;
        private int imgHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setImgAcceptedSize(int width, int height) {
            this.imgWidth = width;
            this.imgHeight = height;
            return this;
        }

        public AdCode build() {
            return new AdCode(this);
        }
    }
}
