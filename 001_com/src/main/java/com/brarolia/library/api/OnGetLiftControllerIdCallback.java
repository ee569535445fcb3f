package com.brarolia.library.api;

public interface OnGetLiftControllerIdCallback {
    void getLiftControllerId(int status, String message, String liftControllerId);
}
