/*
 * Delivers an integer code, a message and an int flag.
 */
package com.brarolia.library.ble2;

public interface FlagCallback {
    void onFlag(int code, String message, int flag);
}
