package com.brarolia.library.api;

public interface OnGetLockLogOverviewCallback {
    void onGetLockLogOverviewCallback(int code, String s, long firstLockLogTime, long lastLockLogTime);
}
