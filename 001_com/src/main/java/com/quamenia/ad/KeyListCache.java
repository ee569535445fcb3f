package com.quamenia.ad;

import android.content.Context;

import com.syvevan.mvp.main.bean.UserKeyCaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's last key-case list, kept until the community is left or another list arrives.
 */
public class KeyListCache {
    private static KeyListCache instance;
    private final List<UserKeyCaseBean> keyList = new ArrayList<>();

    public static synchronized KeyListCache getInstance(Context context) {
        if (instance == null) {
            instance = new KeyListCache();
        }
        return instance;
    }

    public void setKeyList(List<UserKeyCaseBean> keyCases) {
        keyList.clear();
        if (keyCases != null) {
            keyList.addAll(keyCases);
        }
    }

    public List<UserKeyCaseBean> getKeyList() {
        return keyList;
    }

    public void clearKeyList() {
        keyList.clear();
    }
}
