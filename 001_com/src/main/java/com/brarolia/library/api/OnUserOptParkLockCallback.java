package com.brarolia.library.api;

public interface OnUserOptParkLockCallback {
    void userOptParkLockCallback(int status, String message, int battery);
}
