package com.brarolia.library.api;

public interface OnGetLiftControllerStatus {
    void getLiftControllerStatus(int status, String message, int status2);
}
