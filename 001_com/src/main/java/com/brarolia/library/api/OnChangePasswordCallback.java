package com.brarolia.library.api;

public interface OnChangePasswordCallback {
    void onChangePasswordCallback(int code, String msg);
}
