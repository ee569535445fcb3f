package com.brarolia.library.api;

public interface OnGetLockLogOverviewCallback {
    void onGetLockLogOverviewCallback(int code, String message, long firstLockLogTime, long lastLockLogTime);
}
