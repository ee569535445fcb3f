package com.brarolia.library.api;

public interface OnSetBluetoothStateListener {
    void onBluetoothState(int status, String message);
}
