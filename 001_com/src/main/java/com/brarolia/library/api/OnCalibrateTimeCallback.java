package com.brarolia.library.api;

public interface OnCalibrateTimeCallback {
    void calibrateTime(int status, String message);
}
