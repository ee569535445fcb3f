/*
 * Its onStop method receives an integer code and a message string.
 */
package com.brarolia.library.ble2;

public interface StopCallback {
    void onStop(int code, String message);
}
