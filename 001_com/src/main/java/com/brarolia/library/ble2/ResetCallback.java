/*
 * Its onReset method receives an integer code and a message string.
 */
package com.brarolia.library.ble2;

public interface ResetCallback {
    void onReset(int code, String message);
}
