/*
 * Its onSimple method receives an integer code and a message string.
 */
package com.brarolia.library.ble2;

public interface SimpleCallback {
    void onSimple(int code, String message);
}
