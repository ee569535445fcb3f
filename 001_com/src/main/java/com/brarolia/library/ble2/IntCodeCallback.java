/*
 * Delivers an integer code, a message and one int value.
 */
package com.brarolia.library.ble2;

public interface IntCodeCallback {
    void onIntCode(int code, String message, int value);
}
