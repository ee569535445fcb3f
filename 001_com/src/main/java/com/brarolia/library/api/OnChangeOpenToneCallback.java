package com.brarolia.library.api;

public interface OnChangeOpenToneCallback {
    void onChangeOpenToneCallback(int errCode, String msg);
}
