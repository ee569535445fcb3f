/*
 * Delivers a status, a message and one string value.
 */
package com.brarolia.library.ble2;

public interface DeviceSnCallback {
    void onValue(int status, String message, String value);
}
