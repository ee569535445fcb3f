package com.brarolia.library.api;

public interface OnReadFirstSectorNumberCallback {
    void onReadFirstSectorNumberCallback(int status, String message, int sectorNumber, int length);
}
