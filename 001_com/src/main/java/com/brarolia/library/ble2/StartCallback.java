/*
 * Its onStart method receives an integer code and a message string.
 */
package com.brarolia.library.ble2;

public interface StartCallback {
    void onStart(int code, String message);
}
