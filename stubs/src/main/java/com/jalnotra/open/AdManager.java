// Stand-in for the KY ad SDK's ad factory.
package com.jalnotra.open;

public class AdManager {

    static final String NETWORK = "KY";

    public static SpreadManager createSpreadAd() {
        return new SpreadManager();
    }

    public static BannerManager createBannerAd() {
        return new BannerManager();
    }
}
