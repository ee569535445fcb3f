package com.quamenia.ad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The per-lock settings (by MAC address) kept on this phone.
 */
public class LockSettingsManager {
    private static LockSettingsManager instance;
    private final SharedPreferences prefs;

    private LockSettingsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("lock_settings", Context.MODE_PRIVATE);
    }

    public static synchronized LockSettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockSettingsManager(context);
        }
        return instance;
    }

    /** Forgets every lock's settings (on logout). */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
