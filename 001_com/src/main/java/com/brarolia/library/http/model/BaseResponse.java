package com.brarolia.library.http.model;

/**
 * The envelope of every lock-cloud reply: code 200 means success, msg tells why not, data carries
 * the result.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
