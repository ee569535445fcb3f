// Stand-in for the KS ad SDK's video play options.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {

    public static class Builder {
        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
