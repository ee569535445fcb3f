package com.brarolia.library.api;

public interface OnGetRoomIdByCipherIdCallback {
    void onGetRoomIdByCipherIdCallback(int status, String message, String value2, String value3);
}
