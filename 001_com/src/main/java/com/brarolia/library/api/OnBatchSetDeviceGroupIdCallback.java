package com.brarolia.library.api;

public interface OnBatchSetDeviceGroupIdCallback {
    void OnBatchSetDeviceGroupIdCallback(int status, String message);
}
