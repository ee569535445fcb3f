package com.brarolia.library.api;

public interface OnSetRemoteControlLiftKeysCallback {
    void onSetRemoteControlLiftKeysCallback(int status, String message);
}
