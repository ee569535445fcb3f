package com.brarolia.library.ble2;

public interface LockInfoCallback {
    void onLockInfo(int status, String error, int version, String mac, String vendor, int level);
}
