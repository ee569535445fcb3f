/*
 * Delivers a status, a message and one DeviceLog object per call.
 */
package com.brarolia.library.ble2;

import com.brarolia.library.module.DeviceLog;

public interface DeviceLogCallback {
    void onDeviceLog(int status, String message, DeviceLog deviceLog);
}
