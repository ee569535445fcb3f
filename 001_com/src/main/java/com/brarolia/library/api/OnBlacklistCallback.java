package com.brarolia.library.api;

public interface OnBlacklistCallback {
    void onBlacklistResult(int status, String message);
}
