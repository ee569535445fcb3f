package com.brarolia.library.api;

public interface OnAddCardNotifyCallback {
    void onAddCardNotifyCallback(int state, String message, int keyCode);
}
