package com.brarolia.library.api;

public interface OnAddFingerprintNotifyCallback {
    void onAddFingerprintNotifyCallback(int state, String s, int keyCode, int enterTime);
}
