/*
 * Delivers an integer code, a message and one further int value.
 */
package com.brarolia.library.ble2;

public interface CodeCallback {
    void onCode(int code, String message, int value);
}
