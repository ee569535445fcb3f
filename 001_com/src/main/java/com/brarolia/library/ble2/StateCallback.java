/*
 * Its onState method receives an integer code and a message string.
 */
package com.brarolia.library.ble2;

public interface StateCallback {
    void onState(int code, String message);
}
