package com.brarolia.library.ble2;

public interface ClearCardCallback {
    void onResult(int status, String error);
}
