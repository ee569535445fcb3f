package com.brarolia.library.api;

public interface OnChangeAddCardModeCallback {
    void onChangeAddCardModeCallback(int state, String message);
}
