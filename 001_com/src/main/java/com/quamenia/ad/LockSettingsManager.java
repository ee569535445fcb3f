package com.quamenia.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvevan.entity.Settings;
import com.syvevan.service.OperationService;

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

    /** Copies a key's server settings as this lock's settings (the key list does this for every key). */
    public void setKeySettingsByMac(String mac, Settings settings) {
        if (settings == null) {
            return;
        }
        prefs.edit()
                .putBoolean("notify_" + mac, settings.getUnlockNotification())
                .putBoolean("sound_" + mac, settings.getUnlockSound())
                .putBoolean("connect_sound_" + mac, settings.getConnectSound())
                .putInt("mode_" + mac, settings.getUnlockMode())
                .apply();
    }

    public boolean getUnlockNotifyByMac(String mac) {
        return prefs.getBoolean("notify_" + mac, true);
    }

    public void setUnlockNotifyByMac(String mac, boolean on) {
        prefs.edit().putBoolean("notify_" + mac, on).apply();
    }

    public boolean getUnlockSoundByMac(String mac) {
        return prefs.getBoolean("sound_" + mac, true);
    }

    public void setUnlockSoundByMac(String mac, boolean on) {
        prefs.edit().putBoolean("sound_" + mac, on).apply();
    }

    public boolean getConnectSoundByMac(String mac) {
        return prefs.getBoolean("connect_sound_" + mac, true);
    }

    public void setConnectSoundByMac(String mac, boolean on) {
        prefs.edit().putBoolean("connect_sound_" + mac, on).apply();
    }

    /** The unlock mode (OperationService.EXTRA_SAFETY, EXTRA_STANDARD or EXTRA_QUICK) chosen for a lock. */
    public int getUnlockMode(String mac) {
        return prefs.getInt("mode_" + mac, OperationService.EXTRA_SAFETY);
    }

    public void setAutoUnlockByMac(String mac, int unlockMode) {
        prefs.edit().putInt("mode_" + mac, unlockMode).apply();
    }

    /** Standard and quick modes open the lock without the app in front; safety mode does not. */
    public boolean getAutoUnlockByMac(String mac) {
        int mode = getUnlockMode(mac);
        return mode == OperationService.EXTRA_STANDARD || mode == OperationService.EXTRA_QUICK;
    }
}
