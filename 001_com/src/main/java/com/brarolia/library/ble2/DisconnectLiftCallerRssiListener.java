package com.brarolia.library.ble2;

public interface DisconnectLiftCallerRssiListener {
    void onResult(int status, String error);
}
