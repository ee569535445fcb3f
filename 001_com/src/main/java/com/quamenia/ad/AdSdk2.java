// Stand-in for the BZ ad SDK's entry point (kept under the app's renamed SDK name; beside the app's listener types it reports to): init always succeeds.
package com.quamenia.ad;

import android.content.Context;

public class AdSdk2 {

    static final String NETWORK = "BZ";
    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
