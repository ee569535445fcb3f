package com.quamenia.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvevan.ZkApp;

/**
 * The app's SharedPreferences: the main file "LeKai_overall_SP" (the *ForDefault methods) or a
 * named one. Unlock sound and vibration are kept per key case and default to on.
 */
public class SpUtils {
    public static final String DEFAULT_SP = "LeKai_overall_SP";

    private static SharedPreferences sp(String spName) {
        return ZkApp.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, String spName, boolean defValue) {
        return sp(spName).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value, String spName) {
        sp(spName).edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String spName) {
        return sp(spName).getString(key, "");
    }

    public static void putString(String key, String value, String spName) {
        sp(spName).edit().putString(key, value).apply();
    }

    public static boolean getBooleanForDefault(String key, boolean defValue) {
        return getBoolean(key, DEFAULT_SP, defValue);
    }

    public static String getStringForDefault(String key) {
        return getString(key, DEFAULT_SP);
    }

    public static void putStringForDefault(String key, String value) {
        putString(key, value, DEFAULT_SP);
    }

    /**
     * -1 when nothing is stored.
     */
    public static int getIntForDefault(String key) {
        return sp(DEFAULT_SP).getInt(key, -1);
    }

    public static void putIntForDefault(String key, int value) {
        sp(DEFAULT_SP).edit().putInt(key, value).apply();
    }

    public static long getLongForDefault(String key) {
        return sp(DEFAULT_SP).getLong(key, 0L);
    }

    public static void putLongForDefault(String key, long value) {
        sp(DEFAULT_SP).edit().putLong(key, value).apply();
    }

    public static boolean getUnlockSoundByMac(String keyCaseId) {
        return getBoolean("unlock_sound_" + keyCaseId, DEFAULT_SP, true);
    }

    public static void setUnlockSoundByMac(String keyCaseId, boolean on) {
        putBoolean("unlock_sound_" + keyCaseId, on, DEFAULT_SP);
    }

    public static boolean getUnlockShockdByMac(String keyCaseId) {
        return getBoolean("unlock_shock_" + keyCaseId, DEFAULT_SP, true);
    }

    public static void setUnlockShockByMac(String keyCaseId, boolean on) {
        putBoolean("unlock_shock_" + keyCaseId, on, DEFAULT_SP);
    }
}
