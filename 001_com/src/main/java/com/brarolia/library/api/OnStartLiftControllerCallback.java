package com.brarolia.library.api;

public interface OnStartLiftControllerCallback {
    void onStartLiftController(int status, String message);
}
