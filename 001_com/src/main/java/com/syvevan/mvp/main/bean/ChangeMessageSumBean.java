package com.syvevan.mvp.main.bean;

/**
 * Posted with the unread message count of one message type; badges show the sum.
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
}
