package com.brarolia.library.api;

public interface OnAddCardCallback {
    void onAddCardCallback(int status, String message);
}
