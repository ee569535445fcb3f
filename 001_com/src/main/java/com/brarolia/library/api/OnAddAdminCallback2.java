package com.brarolia.library.api;

public interface OnAddAdminCallback2 {
    void onAddAdminCallback(int status, String desc, String roomID, String authorizedKey);
}
