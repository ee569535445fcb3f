/*
 * Notified with a Device, an error code and an int count.
 */
package com.brarolia.library.ble2;

import com.brarolia.library.module.Device;

public interface DeviceDisconnectListener {
    void disconnect(Device mDevice, int errorCode, int count);
}
