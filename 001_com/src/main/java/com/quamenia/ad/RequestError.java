package com.quamenia.ad;

public class RequestError extends Exception {

    public final int code;

    public RequestError(int code, String message) {
        super(message);
        this.code = code;
    }
}
