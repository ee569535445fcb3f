package com.brarolia.library.api;

public interface OnGetFirmwareVersionCallback {
    void getFirmwareVersion(int status, String message, String version);
}
