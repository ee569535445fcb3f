package com.brarolia.library.api;

public interface OnDeviceScanFailedCallback {
    void deviceScanFailed(int status);
}
