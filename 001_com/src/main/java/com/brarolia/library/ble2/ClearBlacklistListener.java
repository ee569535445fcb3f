package com.brarolia.library.ble2;

public interface ClearBlacklistListener {
    void onResult(int status, String error);
}
