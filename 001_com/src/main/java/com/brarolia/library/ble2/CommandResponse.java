package com.brarolia.library.ble2;

public interface CommandResponse {
    void onResult(int status, String error);
}
