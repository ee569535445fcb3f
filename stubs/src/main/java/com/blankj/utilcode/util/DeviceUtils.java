// Stand-in for utilcode's DeviceUtils: the Android ID from Settings.Secure.
package com.blankj.utilcode.util;

import android.provider.Settings;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
