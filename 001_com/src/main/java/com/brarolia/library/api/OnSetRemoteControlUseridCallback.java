package com.brarolia.library.api;

public interface OnSetRemoteControlUseridCallback {
    void onRemoteControlUseridCallback(int status, String message);
}
