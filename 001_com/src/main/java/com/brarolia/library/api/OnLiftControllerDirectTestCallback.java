package com.brarolia.library.api;

public interface OnLiftControllerDirectTestCallback {
    void directLiftControllerTest(int status, String message);
}
