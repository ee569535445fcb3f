package com.brarolia.library.api;

import com.brarolia.library.module.Device;

public interface OnAddAdminPasswordCallback {
    void onAddAdminPasswordCallback(int status, String message, Device device, String value3, String value4, String value5);
}
