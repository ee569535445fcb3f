package com.brarolia.library.api;

public interface OnDisconnectRemoteControlRssiThresholdCallback {
    void onResult(int status, String message);
}
