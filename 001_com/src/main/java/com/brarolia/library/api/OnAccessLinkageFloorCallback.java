package com.brarolia.library.api;

public interface OnAccessLinkageFloorCallback {
    void onAccessLinkageFloorCallback(int status, String message);
}
