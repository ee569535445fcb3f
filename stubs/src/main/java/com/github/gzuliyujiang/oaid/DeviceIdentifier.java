// Stand-in for the Android_CN_OAID library: this phone has no vendor OAID service, so the OAID is empty.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceIdentifier {

    public static String getOAID(Context context) {
        return "";
    }
}
