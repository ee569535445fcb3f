package com.tencent.qcloud.tuikit.tuichat.network.bean;

/**
 * Envelope of the chat service's replies: code, message and the result in data.
 */
public class BaseBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
