package com.quamenia.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * What the phone says about itself, for feedback reports.
 */
public final class PhoneInfoUtils {

    private PhoneInfoUtils() {
    }

    /**
     * The device's own id (Android id; the IMEI is closed to apps on current systems).
     */
    @SuppressLint("HardwareIds")
    public static String getIMEIDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
