package com.brarolia.library.api;

import com.brarolia.library.module.Device;

public interface OnConnectCallback {
    void connectError(int errCode, String desc);
    void connectSuccess(Device device);
}
