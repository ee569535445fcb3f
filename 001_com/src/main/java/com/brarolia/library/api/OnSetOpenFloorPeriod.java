package com.brarolia.library.api;

public interface OnSetOpenFloorPeriod {
    void onSetOpenFloorPeriod(int status, String message);
}
