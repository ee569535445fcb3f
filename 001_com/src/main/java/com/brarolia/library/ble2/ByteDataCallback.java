/*
 * Delivers an integer code, a message and a byte array payload.
 */
package com.brarolia.library.ble2;

public interface ByteDataCallback {
    void onByteData(int code, String message, byte[] data);
}
