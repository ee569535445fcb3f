// Stand-in for the XG (TPNS) push SDK's settings: the switches change nothing in this stand-in.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    private XGPushConfig() {
    }

    public static void enableDebug(Context context, boolean debug) {
    }

    public static void enablePullUpOtherApp(Context context, boolean enable) {
    }
}
