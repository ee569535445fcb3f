package com.brarolia.library.api;

public interface OnChangeAddFingerprintManagementCallback {
    void onChangeAddFingerprintManagementCallback(int state, String s, int inputTimes);
}
