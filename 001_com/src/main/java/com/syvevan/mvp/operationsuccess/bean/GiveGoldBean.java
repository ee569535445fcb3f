/*
 * Holds a single gold amount, stored as a string, behind a getter and setter.
 */
package com.syvevan.mvp.operationsuccess.bean;

public class GiveGoldBean {

    private String goldNum;

    public String getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(String goldNum) {
        this.goldNum = goldNum;
    }
}
