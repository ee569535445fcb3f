package com.brarolia.library.api;

public interface OnChangeNormalOpenCallback {
    void onChangeNormalOpenCallback(int errCode, String msg);
}
