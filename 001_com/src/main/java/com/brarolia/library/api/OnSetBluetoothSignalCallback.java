package com.brarolia.library.api;

public interface OnSetBluetoothSignalCallback {
    void onSetBluetoothSignalCallback(int status, String message);
}
