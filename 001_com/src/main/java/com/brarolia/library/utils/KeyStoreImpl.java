package com.brarolia.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarolia.library.module.LocalKey;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps the keys as JSON in the app's shared preferences, so they outlast a restart.
 */
public class KeyStoreImpl implements KeyStore {
    private static final String PREFS = "eden_local_keys";
    private static final String KEYS = "keys";
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public KeyStoreImpl(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String normalize(String mac) {
        return mac == null ? "" : mac.replace(":", "").replace("-", "").toUpperCase();
    }

    @Override
    public LocalKey getLocalKey(String mac) {
        for (LocalKey key : getLocalKeys()) {
            if (normalize(key.getLockMac()).equals(normalize(mac))) {
                return key;
            }
        }
        return null;
    }

    @Override
    public ArrayList<LocalKey> getLocalKeys() {
        ArrayList<LocalKey> keys = gson.fromJson(prefs.getString(KEYS, "[]"),
                new TypeToken<ArrayList<LocalKey>>() { }.getType());
        return keys == null ? new ArrayList<LocalKey>() : keys;
    }

    @Override
    public void saveLocalKeys(ArrayList<LocalKey> keys) {
        prefs.edit().putString(KEYS, gson.toJson(keys)).apply();
    }

    @Override
    public boolean isEmpty() {
        return getLocalKeys().isEmpty();
    }

    @Override
    public void clear() {
        prefs.edit().remove(KEYS).apply();
    }

    @Override
    public void setKey(String openId) {
        ArrayList<LocalKey> keys = getLocalKeys();
        for (Iterator<LocalKey> it = keys.iterator(); it.hasNext(); ) {
            if (openId != null && openId.equals(it.next().getOpenId())) {
                it.remove();
            }
        }
        saveLocalKeys(keys);
    }
}
