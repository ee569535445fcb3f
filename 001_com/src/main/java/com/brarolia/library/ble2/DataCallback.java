/*
 * Delivers an integer code, a message and a byte array.
 */
package com.brarolia.library.ble2;

public interface DataCallback {
    void onData(int code, String message, byte[] data);
}
