/*
 * Its onMode method receives an integer code and a message string.
 */
package com.brarolia.library.ble2;

public interface ModeCallback {
    void onMode(int code, String message);
}
