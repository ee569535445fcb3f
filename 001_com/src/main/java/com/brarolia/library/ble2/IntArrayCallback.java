/*
 * Delivers a code, a message and three int arrays in one call.
 */
package com.brarolia.library.ble2;

public interface IntArrayCallback {
    void onIntArrays(int code, String message, int[] countArr, int[] firstArr, int[] secondArr);
}
