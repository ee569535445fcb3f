package com.brarolia.library.api;

public interface OnGetCardReaderPublicKeyCallback {
    void onGetCardReaderPublicKeyCallback(int status, String message);
}
