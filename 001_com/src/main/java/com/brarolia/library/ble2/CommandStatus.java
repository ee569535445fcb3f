package com.brarolia.library.ble2;

public interface CommandStatus {
    void onResult(int status, String error);
}
