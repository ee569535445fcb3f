package com.brarolia.library.api;

public interface OnReadBluetoothSignalCallback {
    void onReadBluetoothSignalCallback(int status, int intensity, String error);
}
