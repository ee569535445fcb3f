/*
 * Its onPause method receives an integer code and a message string.
 */
package com.brarolia.library.ble2;

public interface PauseCallback {
    void onPause(int code, String message);
}
