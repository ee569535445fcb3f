package com.brarolia.library.api;

public interface OnDoorDHCPStatusCallback {
    void onDoorDHCPStatusCallback(int status, String message, int dhcpStatus);
}
