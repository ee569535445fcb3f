package com.brarolia.library.api;

public interface OnDoorDeviceIPCallback {
    void onDoorDeviceIPCallback(int status, String message);
}
