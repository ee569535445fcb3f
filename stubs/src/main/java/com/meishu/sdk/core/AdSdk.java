// Stand-in for the MS (Meishu) ad SDK's entry point: keeps the config; loads give placeholder ads (standin.ads.PlaceholderAd).
package com.meishu.sdk.core;

import android.content.Context;

public class AdSdk {

    private static MSAdConfig config;

    public static void init(Context context, MSAdConfig adConfig) {
        config = adConfig;
    }
}
