/*
 * Single-method callback receiving an integer code and a message string.
 */
package com.brarolia.library.ble2;

public interface ClearCallback {
    void onResult(int code, String message);
}
