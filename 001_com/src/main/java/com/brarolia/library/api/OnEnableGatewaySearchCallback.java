package com.brarolia.library.api;

public interface OnEnableGatewaySearchCallback {
    void onEnableGatewaySearchCallback(int status, String message);
}
