/*
 * Delivers a code, a message and two further int values.
 */
package com.brarolia.library.ble2;

public interface FourIntCallback {
    void onFourInts(int code, String message, int a, int b);
}
