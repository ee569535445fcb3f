/*
 * Delivers an error code, a message and an int position.
 */
package com.brarolia.library.ble2;

public interface PositionCallback {
    void onPosition(int errorCode, String message, int position);
}
