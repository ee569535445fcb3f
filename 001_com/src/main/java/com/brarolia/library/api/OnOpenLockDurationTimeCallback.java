package com.brarolia.library.api;

public interface OnOpenLockDurationTimeCallback {
    void OnOpenLockDurationTimeCallback(int status, String message);
}
