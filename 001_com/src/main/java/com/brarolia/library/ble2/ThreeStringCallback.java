/*
 * Delivers a code, a message and two further string values.
 */
package com.brarolia.library.ble2;

public interface ThreeStringCallback {
    void onThreeStrings(int code, String message, String a, String b);
}
