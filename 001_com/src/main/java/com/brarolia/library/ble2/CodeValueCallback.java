/*
 * Delivers an integer code, a message and one further int value.
 */
package com.brarolia.library.ble2;

public interface CodeValueCallback {
    void onCodeValue(int code, String message, int value);
}
