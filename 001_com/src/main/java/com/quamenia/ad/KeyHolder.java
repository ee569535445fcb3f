package com.quamenia.ad;

import com.syvevan.entity.Key;

import java.util.List;

/**
 * The key tab's current keys and the position of the key on show, shared by its screens.
 */
public class KeyHolder {
    public static int KEY_POSITION = 0;
    public static List<Key> mKeysBeanList;
}
