package com.brarolia.library.api;

public interface OnChangeAddFingerprintManagementCallback {
    void onChangeAddFingerprintManagementCallback(int state, String message, int inputTimes);
}
