package com.brarolia.library.api;

public interface OnSetDeviceGroupIdCallback {
    void OnSetDeviceGroupIdCallback(int status, String error);
}
