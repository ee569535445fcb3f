/*
 * Delivers an error code, an error message and an integer count.
 */
package com.brarolia.library.ble2;

public interface CountCallback {
    void onCount(int errorCode, String errorMessage, int count);
}
