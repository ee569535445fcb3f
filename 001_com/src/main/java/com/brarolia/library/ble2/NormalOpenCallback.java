package com.brarolia.library.ble2;

public interface NormalOpenCallback {
    void onResult(int status, String error);
}
