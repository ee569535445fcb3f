package com.syvevan.mvp.main.bean;

/**
 * The unread message count, and the kind of screen that asked for it.
 */
public class ChangeMessageSumBean {
    private final int sum;
    private final int type;

    public ChangeMessageSumBean(int sum, int type) {
        this.sum = sum;
        this.type = type;
    }

    public int getSum() {
        return sum;
    }

    public int getType() {
        return type;
    }
}
