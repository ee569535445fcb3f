package com.brarolia.library.api;

public interface OnDirectSuccessDurationCallback {
    void onDirectFloorSuccessDurationChanged(int status, String message, int duration);
}
