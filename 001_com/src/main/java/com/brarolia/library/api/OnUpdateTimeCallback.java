package com.brarolia.library.api;

public interface OnUpdateTimeCallback {
    void onUpdateTimeCallback(int errCode, String msg);
}
