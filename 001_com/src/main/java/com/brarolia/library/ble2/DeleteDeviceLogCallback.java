package com.brarolia.library.ble2;

public interface DeleteDeviceLogCallback {
    void onResult(int status, String error);
}
