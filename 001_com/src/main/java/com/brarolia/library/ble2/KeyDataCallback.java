/*
 * Delivers a status, a message, room and key ids, key bytes, a name and a type.
 */
package com.brarolia.library.ble2;

public interface KeyDataCallback {
    void onKeyData(int status, String message, String roomId, String keyId, byte[] keyData, String keyName, int keyType);
}
