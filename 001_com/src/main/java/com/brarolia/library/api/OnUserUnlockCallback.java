package com.brarolia.library.api;

public interface OnUserUnlockCallback {
    void OnUserUnlockCallback(int status, String message, int value2);
}
