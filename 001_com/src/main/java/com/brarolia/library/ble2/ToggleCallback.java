/*
 * Its onToggle method receives an integer code and a message string.
 */
package com.brarolia.library.ble2;

public interface ToggleCallback {
    void onToggle(int code, String message);
}
