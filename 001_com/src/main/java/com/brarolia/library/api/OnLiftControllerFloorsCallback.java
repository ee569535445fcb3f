package com.brarolia.library.api;

public interface OnLiftControllerFloorsCallback {
    void onResult(int status, String message);
}
