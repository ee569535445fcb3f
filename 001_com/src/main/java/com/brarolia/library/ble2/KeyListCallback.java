/*
 * Delivers an error code, a message, a count and a list of KeyInfo.
 */
package com.brarolia.library.ble2;

import com.brarolia.library.module.KeyInfo;

import java.util.List;

public interface KeyListCallback {
    void onKeyList(int errorCode, String errorMessage, int count, List<KeyInfo> keys);
}
