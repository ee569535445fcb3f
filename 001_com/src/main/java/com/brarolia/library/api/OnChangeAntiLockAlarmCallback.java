package com.brarolia.library.api;

public interface OnChangeAntiLockAlarmCallback {
    void onChangeAntiLockAlarmCallback(int errCode, String msg);
}
