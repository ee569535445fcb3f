package com.brarolia.library.api;

public interface OnRestoreFactorySettingCallback {
    void onRestoreFactorySettingCallback(int i, String s);
}
