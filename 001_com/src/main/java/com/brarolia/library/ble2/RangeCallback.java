/*
 * Delivers a code, a message, and an int minimum and maximum.
 */
package com.brarolia.library.ble2;

public interface RangeCallback {
    void onRange(int code, String message, int min, int max);
}
