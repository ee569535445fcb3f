package com.brarolia.library.api;

public interface OnAddAdminCallback {
    void onAddAdminCallback(int status, String message);
}
