package com.brarolia.library.api;

public interface OnDeviceSNCallback {
    void onDeviceSNCallback(int status, String message, String result);
}
