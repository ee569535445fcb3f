package com.garrevik.communityworld;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values shared by the app and its game pages (default community, game tokens ...), kept in one
 * preferences file.
 */
public class GlobalProvider {
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("global_provider", Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The saved value, or "" when none is saved. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
