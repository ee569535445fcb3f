/*
 * Delivers an integer code, a message and one int value.
 */
package com.brarolia.library.ble2;

public interface IntPayloadCallback {
    void onIntPayload(int code, String message, int value);
}
