package com.brarolia.library.api;

public interface OnGKOpenModeCallback {
    void onGKOpenModeCallback(int status, String message);
}
