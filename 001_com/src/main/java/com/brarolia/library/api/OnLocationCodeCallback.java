package com.brarolia.library.api;

public interface OnLocationCodeCallback {
    void OnLocationCodeCallback(int status, String message);
}
