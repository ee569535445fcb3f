package com.brarolia.library.api;

public interface OnSetRemoteControlEntranceKeysCallback {
    void onSetRemoteControlEntranceKeysCallback(int status, String message);
}
