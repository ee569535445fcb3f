package com.brarolia.library.api;

public interface OnReadGroupIdCallback {
    void onReadGroupIdCallback(int status, String message, long groupId);
}
