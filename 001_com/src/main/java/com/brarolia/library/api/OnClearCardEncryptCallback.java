package com.brarolia.library.api;

public interface OnClearCardEncryptCallback {
    void onClearCardEncryptCallback(int status, String message);
}
