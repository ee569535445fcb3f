package com.brarolia.library.api;

public interface OnLiftControllerRSSIThresholdChangedCallback {
    void onLiftControllerRSSIThresholdChanged(int status, String message, int rssiThreshold);
}
