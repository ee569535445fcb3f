package com.brarolia.library.api;

public interface OnDisconnectLiftCallerRssiThresholdCallback {
    void onResult(int status, String message);
}
