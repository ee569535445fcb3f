package com.brarolia.library.api;

public interface OnLiftControllerReadingHeadRssiThresholdCallback {
    void onResult(int status, String message);
}
