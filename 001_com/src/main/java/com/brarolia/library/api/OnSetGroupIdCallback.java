package com.brarolia.library.api;

public interface OnSetGroupIdCallback {
    void onSetGroupIdCallback(int status, String message);
}
