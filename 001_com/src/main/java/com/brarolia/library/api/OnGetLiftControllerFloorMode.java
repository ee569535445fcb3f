package com.brarolia.library.api;

public interface OnGetLiftControllerFloorMode {
    void onGetLiftControllerFloorMode(int status, String message, int mode);
}
