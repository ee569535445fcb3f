// Stand-in for the TK (AnyThink) ad SDK's entry point: remembers the app id; start does nothing more.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    private static String appId;

    public static void init(Context context, String id, String key) {
        appId = id;
    }

    public static void start() {
    }
}
