package com.brarolia.library.api;

public interface OnInitSuccessCallback {
    void initSuccess();
}
