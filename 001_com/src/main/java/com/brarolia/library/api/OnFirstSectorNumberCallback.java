package com.brarolia.library.api;

public interface OnFirstSectorNumberCallback {
    void onFirstSectorNumberCallback(int status, String message, int sectorNumber, int length);
}
