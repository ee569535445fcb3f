package com.brarolia.library.api;

public interface OnStartAdvertisingCallback {
    void onStartSuccess();
    void onStartFailure(String message);
}
