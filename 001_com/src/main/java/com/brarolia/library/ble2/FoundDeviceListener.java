/*
 * Single method, foundDevice, receiving one Device object and nothing else.
 */
package com.brarolia.library.ble2;

import com.brarolia.library.module.Device;

public interface FoundDeviceListener {
    void foundDevice(Device device);
}
