package com.brarolia.library.api;

public interface OnDiscoverLiftCallerRssiThresholdCallback {
    void onResult(int status, String message);
}
