package com.brarolia.library.api;

public interface OnOpenDurationChangedCallback {
    void onOpenDurationChanged(int status, String message, int duration);
}
