package com.brarolia.library.ble2;

public interface OpenToneCallback {
    void onResult(int status, String error);
}
