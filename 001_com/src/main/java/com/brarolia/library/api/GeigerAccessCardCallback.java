package com.brarolia.library.api;

public interface GeigerAccessCardCallback {
    void onResult(int status, String message);
    void onGeigerAccessCard(int status, String message);
}
