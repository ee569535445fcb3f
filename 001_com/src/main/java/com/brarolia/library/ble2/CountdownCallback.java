/*
 * Delivers a code, a message, an int value and a long remaining amount.
 */
package com.brarolia.library.ble2;

public interface CountdownCallback {
    void onCountdown(int code, String message, int value, long remaining);
}
