package com.brarolia.library.api;

public interface OnAddLockPasswordCallback {
    void onAddLockPasswordCallback(int errorCode, String message, int passwordID);
}
