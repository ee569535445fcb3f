/*
 * Delivers an integer code, a message and an int delay.
 */
package com.brarolia.library.ble2;

public interface DelayCallback {
    void onDelay(int code, String message, int delay);
}
