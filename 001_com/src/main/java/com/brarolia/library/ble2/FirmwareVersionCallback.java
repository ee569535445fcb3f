/*
 * Delivers a status, a message and a firmware version string via getFirmwareVersion.
 */
package com.brarolia.library.ble2;

public interface FirmwareVersionCallback {
    void getFirmwareVersion(int status, String message, String firmwareVersionStr);
}
