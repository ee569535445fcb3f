package com.brarolia.library.api;

public interface OnSetLiftControllerFloorModeCallback {
    void onSetLiftControllerFloorModeCallback(int status, String message);
}
