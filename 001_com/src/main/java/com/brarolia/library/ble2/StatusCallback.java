/*
 * Its onStatus method receives a status code and a message string.
 */
package com.brarolia.library.ble2;

public interface StatusCallback {
    void onStatus(int status, String message);
}
