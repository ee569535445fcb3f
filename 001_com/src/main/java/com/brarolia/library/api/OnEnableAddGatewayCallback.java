package com.brarolia.library.api;

public interface OnEnableAddGatewayCallback {
    void onEnableAddGatewatCallback(int state, String message);
}
