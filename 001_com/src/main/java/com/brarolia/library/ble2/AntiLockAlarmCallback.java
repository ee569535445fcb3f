package com.brarolia.library.ble2;

public interface AntiLockAlarmCallback {
    void onResult(int status, String error);
}
