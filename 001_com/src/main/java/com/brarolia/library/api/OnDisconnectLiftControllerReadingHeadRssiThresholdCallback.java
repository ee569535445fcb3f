package com.brarolia.library.api;

public interface OnDisconnectLiftControllerReadingHeadRssiThresholdCallback {
    void onResult(int status, String message);
}
