package com.brarolia.library.api;

import com.brarolia.library.module.Device;

public interface OnFoundDeviceListener {
    void foundDevice(Device device);
}
