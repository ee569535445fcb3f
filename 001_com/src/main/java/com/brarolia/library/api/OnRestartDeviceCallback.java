package com.brarolia.library.api;

public interface OnRestartDeviceCallback {
    void onRestartDeviceCallback(int status, String message);
}
