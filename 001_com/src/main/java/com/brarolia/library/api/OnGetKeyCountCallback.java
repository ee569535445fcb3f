package com.brarolia.library.api;

public interface OnGetKeyCountCallback {
    void getKeyCountCallback(int status, String message, int fingerprintCount, int cardCount, int passwordCount);
}
