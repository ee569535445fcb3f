package com.brarolia.library.api;

public interface OnAddFingerprintNotifyCallback {
    void onAddFingerprintNotifyCallback(int state, String message, int keyCode, int enterTime);
}
