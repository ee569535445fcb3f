/*
 * Writes messages to the Android debug log under the tag OAID, printing null as <null>. logDebug
 * does so only while the static enabled flag is true; logAlways logs regardless of it.
 */
package com.quamenia.ad;

import android.util.Log;

public final class OaidLog {
    private static boolean enabled;

    public static void logDebug(Object msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            msg = "<null>";
        }
        Log.d("OAID", msg.toString());
    }

    public static void logAlways(Object msg) {
        if (msg == null) {
            msg = "<null>";
        }
        Log.d("OAID", msg.toString());
    }
}
