/*
 * Its onResult method receives an integer code and a message string.
 */
package com.brarolia.library.ble2;

public interface SaveCallback {
    void onResult(int code, String message);
}
