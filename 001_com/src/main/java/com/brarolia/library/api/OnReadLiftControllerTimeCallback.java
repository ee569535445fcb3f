package com.brarolia.library.api;

public interface OnReadLiftControllerTimeCallback {
    void readLiftControllerTime(int status, String message, int floor, long timestamp);
}
