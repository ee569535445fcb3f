// Stand-in for the AG (milavex) ad SDK's error value.
package com.milavex.sdk.api;

public class AdError {

    private final int errorCode;
    private final String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
