package com.brarolia.library.api;

public interface OnReadRemoteControlUseridCallback {
    void onReadRemoteControlUseridCallback(int status, String message, int userid);
}
