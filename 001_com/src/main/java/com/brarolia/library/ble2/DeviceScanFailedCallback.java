/*
 * Single method receiving one integer error code and no message.
 */
package com.brarolia.library.ble2;

public interface DeviceScanFailedCallback {
    void deviceScanFailed(int error);
}
