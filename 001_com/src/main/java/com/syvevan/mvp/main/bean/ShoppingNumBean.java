/*
 * Holds four order counts (waiting to pay, waiting to comment, refunding and waiting to be
 * received), each as a String rather than a number.
 */
package com.syvevan.mvp.main.bean;

public class ShoppingNumBean {
    /**
     * All four are Strings, so callers that need arithmetic must parse them, and Integer.parseInt
     * throws NumberFormatException on null or non-digit text.
     */
    private String waitingPay;
    private String waitingComment;
    private String refunding;
    private String waitingReceiving;

    public String getRefunding() {
        return refunding;
    }

    public String getWaitingComment() {
        return waitingComment;
    }

    public String getWaitingPay() {
        return waitingPay;
    }

    public String getWaitingReceiving() {
        return waitingReceiving;
    }

    public void setRefunding(String refunding) {
        this.refunding = refunding;
    }

    public void setWaitingComment(String waitingComment) {
        this.waitingComment = waitingComment;
    }

    public void setWaitingPay(String waitingPay) {
        this.waitingPay = waitingPay;
    }

    public void setWaitingReceiving(String waitingReceiving) {
        this.waitingReceiving = waitingReceiving;
    }
}
