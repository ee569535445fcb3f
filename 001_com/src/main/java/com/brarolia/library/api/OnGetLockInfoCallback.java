package com.brarolia.library.api;

public interface OnGetLockInfoCallback {
    void onGetLockInfoCallback(int status, String mac, int model, String masterVersion, String slaveVersion, int advFunction);
}
