/*
 * Its onError method receives an integer code and a message string.
 */
package com.brarolia.library.ble2;

public interface ErrorCallback {
    void onError(int code, String message);
}
