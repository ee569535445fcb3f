package com.brarolia.library.api;

public interface OnGetLockStateCallback {
    void onGetLockStateCallback(int status, String message, int lockstate, int safeMode, int twoLockState, int catLockState);
}
