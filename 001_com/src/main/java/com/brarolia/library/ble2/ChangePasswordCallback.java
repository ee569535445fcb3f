package com.brarolia.library.ble2;

public interface ChangePasswordCallback {
    void onResult(int status, String error);
}
