/*
 * Its onOption method receives an error code and a message string.
 */
package com.brarolia.library.ble2;

public interface OptionCallback {
    void onOption(int errorCode, String message);
}
