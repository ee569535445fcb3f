package com.brarolia.library.api;

public interface OnSetOpenFloorTimeQuantum {
    void onSetOpenFloorTimeQuantum(int status, String message);
}
