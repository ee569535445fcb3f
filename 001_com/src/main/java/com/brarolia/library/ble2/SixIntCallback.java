/*
 * Delivers a code, a message and four further int values.
 */
package com.brarolia.library.ble2;

public interface SixIntCallback {
    void onSixInts(int code, String message, int a, int b, int c, int d);
}
