/*
 * Pairs an int success type with a message. Both are set by the only constructor, can be changed
 * later through the setters, and are never checked.
 */
package com.syvevan.mvp.operationsuccess.bean;

public class GoSuccessBean {

    private int successType;
    private String message;

    public GoSuccessBean(int successType, String message) {
        this.successType = successType;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getSuccessType() {
        return successType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccessType(int successType) {
        this.successType = successType;
    }
}
