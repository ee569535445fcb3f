package com.brarolia.library.api;

public interface OnEleStatusCallback {
    void onEleStatusCallback(int status, String message, int result);
}
