package com.syvevan.mvp.model.bean;

/**
 * Envelope of the Retrofit replies: code (200 when it worked), msg and the result in data.
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
