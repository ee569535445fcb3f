package com.brarolia.library.api;

public interface OnStopLiftControllerCallback {
    void onStopLiftController(int status, String message);
}
