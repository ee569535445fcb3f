package com.brarolia.library.api;

public interface OnEntryCardReaderModeCallback {
    void onEntryCardReaderModeCallback(int status, String message);
}
