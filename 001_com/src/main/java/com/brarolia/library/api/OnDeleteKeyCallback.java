package com.brarolia.library.api;

public interface OnDeleteKeyCallback {
    void onDeleteKeyCallback(int code, String message);
}
