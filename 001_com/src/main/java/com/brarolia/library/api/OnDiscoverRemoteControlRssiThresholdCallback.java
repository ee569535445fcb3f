package com.brarolia.library.api;

public interface OnDiscoverRemoteControlRssiThresholdCallback {
    void onResult(int status, String message);
}
