package com.brarolia.library.api;

public interface OnDoorDeviceIPInfoCallback {
    void onDoorDeviceIPInfoCallback(int status, String message, int[] ip, int[] mask, int[] gateway);
}
