package com.brarolia.library.api;

public interface OnReadDeviceGroupIdCallback {
    void readDeviceGroupId(int status, String message, int deviceId, int groupId);
}
