package com.brarolia.library.api;

public interface OnLiftControllerExecutionMode {
    void liftControllerExecutionMode(int status, String message, int mode);
}
