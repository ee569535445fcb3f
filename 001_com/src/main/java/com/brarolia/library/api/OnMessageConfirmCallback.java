package com.brarolia.library.api;

public interface OnMessageConfirmCallback {
    void onMessageConfirmCallback(int state, String message);
}
