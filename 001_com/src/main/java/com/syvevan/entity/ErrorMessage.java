package com.syvevan.entity;

/**
 * The body of an error reply from the backend: a numeric code and a message for the user.
 */
public class ErrorMessage {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
