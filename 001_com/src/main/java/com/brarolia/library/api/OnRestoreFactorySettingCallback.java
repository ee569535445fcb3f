package com.brarolia.library.api;

public interface OnRestoreFactorySettingCallback {
    void onRestoreFactorySettingCallback(int code, String message);
}
