package com.syvevan.mvp.model.bean;

import java.io.Serializable;

/**
 * Response wrapper of the app's REST services: {"code": 200, "msg": "...", "data": ...}. Code 200
 * is success.
 */
public class BaseBean<T> implements Serializable {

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
