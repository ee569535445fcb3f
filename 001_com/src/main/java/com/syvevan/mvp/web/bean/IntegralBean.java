/*
 * Holds one boolean flag with a getter and setter; it is false until set.
 */
package com.syvevan.mvp.web.bean;

public class IntegralBean {

    private boolean integral;

    public boolean isIntegral() {
        return integral;
    }

    public void setIntegral(boolean integral) {
        this.integral = integral;
    }
}
