/*
 * Delivers a code and message plus two ints and two byte arrays.
 */
package com.brarolia.library.ble2;

public interface BytePairCallback {
    void onBytePair(int code, String message, int v0, int v1, byte[] a, byte[] b);
}
