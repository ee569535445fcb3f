package com.garrevik.communityworld;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the app and its game pages share (game user, tokens, the user's phone ...), kept in the
 * app's "global_provider" preferences.
 */
public final class GlobalProvider {

    private GlobalProvider() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("global_provider", Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The stored value, or "" when there is none.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
