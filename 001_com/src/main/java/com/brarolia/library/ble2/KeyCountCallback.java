package com.brarolia.library.ble2;

public interface KeyCountCallback {
    void getKeyCountCallback(int status, String error, int normal, int password, int count);
}
