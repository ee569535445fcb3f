package com.brarolia.library.ble2;

public interface BleWriter {
    void onWrite(int status, String error);
}
