package com.brarolia.library.api;

public interface OnUnauthorizedLoginCallback {
    void unauthorizedLogin(int status, String message, Object value2);
}
