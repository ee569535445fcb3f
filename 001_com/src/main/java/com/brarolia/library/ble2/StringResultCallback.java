/*
 * Delivers an integer code, a message and one string value.
 */
package com.brarolia.library.ble2;

public interface StringResultCallback {
    void onStringResult(int code, String message, String value);
}
