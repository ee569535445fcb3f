package com.brarolia.library.api;

public interface OnSetDoorPwd {
    void onSetDoorPwd(int status, String message);
}
