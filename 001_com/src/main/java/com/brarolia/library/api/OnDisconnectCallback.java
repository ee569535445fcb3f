package com.brarolia.library.api;

import com.brarolia.library.module.Device;

public interface OnDisconnectCallback {
    void disconnect(Device device, int status, int type);
}
