/*
 * Receives a status and a message; TimeUpdateCallback implements it for changeTimeout.
 */
package com.brarolia.library.ble2;

public interface LoginCallback {
    void onLogin(int status, String message);
}
