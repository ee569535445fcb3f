/*
 * Delivers an integer code, a message and an int speed.
 */
package com.brarolia.library.ble2;

public interface SpeedCallback {
    void onSpeed(int code, String message, int speed);
}
