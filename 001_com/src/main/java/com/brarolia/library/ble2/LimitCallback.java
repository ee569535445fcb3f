/*
 * Delivers an integer code, a message and an int limit.
 */
package com.brarolia.library.ble2;

public interface LimitCallback {
    void onLimit(int code, String message, int limit);
}
