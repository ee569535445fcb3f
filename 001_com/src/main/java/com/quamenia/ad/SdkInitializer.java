// Stand-in for the ZY ad SDK's initialiser (kept under the app's renamed SDK name): init always succeeds.
package com.quamenia.ad;

import android.content.Context;

public class SdkInitializer {

    static final String NETWORK = "ZY";
    static Context appContext;

    public static void init(Context context, String appId) {
        appContext = context.getApplicationContext();
    }
}
