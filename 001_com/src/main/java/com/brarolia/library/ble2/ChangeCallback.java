/*
 * Its onChange method receives an integer code and a message.
 */
package com.brarolia.library.ble2;

public interface ChangeCallback {
    void onChange(int code, String message);
}
