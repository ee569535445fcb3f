/*
 * Delivers a code, a message, an index, a key name, a key id and a type.
 */
package com.brarolia.library.ble2;

public interface KeyInfoCallback {
    void onKeyInfo(int code, String message, int index, String keyName, String keyId, int keyType);
}
