package com.brarolia.library.api;

public interface OnGetCardReaderModeKeyCallback {
    void onGetCardReaderModeKeyCallback(int status, String message);
}
