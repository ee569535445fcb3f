package com.brarolia.library.api;

public interface OnClearCardCallback {
    void onClearCardCallback(int status, String message);
}
