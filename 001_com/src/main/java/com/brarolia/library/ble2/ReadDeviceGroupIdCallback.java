package com.brarolia.library.ble2;

public interface ReadDeviceGroupIdCallback {
    void readDeviceGroupId(int status, String error, int deviceIndex, int groupId);
}
