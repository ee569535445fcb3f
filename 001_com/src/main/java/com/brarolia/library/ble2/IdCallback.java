/*
 * Receives a code, then an int id, then a message, in that order.
 */
package com.brarolia.library.ble2;

public interface IdCallback {
    void onId(int code, int id, String message);
}
