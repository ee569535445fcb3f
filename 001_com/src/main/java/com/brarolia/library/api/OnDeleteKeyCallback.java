package com.brarolia.library.api;

public interface OnDeleteKeyCallback {
    void onDeleteKeyCallback(int i, String s);
}
