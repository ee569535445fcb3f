package com.brarolia.library.api;

public interface OnChangeElectronicLockCallback {
    void onChangeElectronicLockCallback(int errCode, String msg);
}
