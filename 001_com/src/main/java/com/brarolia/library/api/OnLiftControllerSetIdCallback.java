package com.brarolia.library.api;

public interface OnLiftControllerSetIdCallback {
    void onLiftControllerSetIdCallback(int status, String message);
}
