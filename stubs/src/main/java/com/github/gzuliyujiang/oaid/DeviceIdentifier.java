// Stand-in for the oaid library's DeviceIdentifier: this phone has no vendor OAID service, so the OAID is empty.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static String getOAID(Context context) {
        return "";
    }
}
