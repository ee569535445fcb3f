package com.brarolia.library.api;

public interface OnInitCardCallback {
    void onInitCardCallback(int status, String message);
}
