package com.brarolia.library.utils;

import com.brarolia.library.module.LocalKey;

import java.util.ArrayList;

/**
 * The phone's lock keys, found by lock MAC.
 */
public interface KeyStore {
    LocalKey getLocalKey(String mac);

    ArrayList<LocalKey> getLocalKeys();

    void saveLocalKeys(ArrayList<LocalKey> keys);

    boolean isEmpty();

    void clear();

    /**
     * Removes the keys of one user (their openId).
     */
    void setKey(String openId);
}
