package com.brarolia.library.api;

public interface OnAddGatewayLogCallback {
    void onAddGatewayLogCallback(int status, String message, String gatewayId, String logInfo);
}
