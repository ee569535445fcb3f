package com.brarolia.library.api;

public interface OnCardStatusCallback {
    void onCardStatusCallback(int status, String message, int cardCount, int pwdCount, byte[] softwareVersion, byte[] hardwareVersion);
}
