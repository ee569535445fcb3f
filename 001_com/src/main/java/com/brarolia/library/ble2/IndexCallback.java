/*
 * Delivers an integer code, a message and an int index.
 */
package com.brarolia.library.ble2;

public interface IndexCallback {
    void onIndex(int code, String message, int index);
}
