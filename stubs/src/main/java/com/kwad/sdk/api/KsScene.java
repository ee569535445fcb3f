// Stand-in for the KS ad SDK's ad request scene.
package com.kwad.sdk.api;

public class KsScene {

    public final long posId;
    public final int width;

    private KsScene(Builder builder) {
        posId = builder.posId;
        width = builder.width;
    }

    public static class Builder {
        private final long posId;
        private int width;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
