package com.brarolia.library.ble2;

public interface MessageConfirmCallback {
    void onResult(int status, String error);
}
