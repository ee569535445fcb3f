package com.brarolia.library.api;

public interface OnGetDoorPwd {
    void onGetDoorPwd(int status, String message, String password);
}
