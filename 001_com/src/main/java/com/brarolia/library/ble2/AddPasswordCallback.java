package com.brarolia.library.ble2;

public interface AddPasswordCallback {
    void onResult(int status, String error, int index);
}
