/*
 * Wraps a single inspect string, which is read and written directly with no checks.
 */
package com.syvevan.mvp.mine.bean;

public class OldPhoneInspectBean {

    private String inspect;

    public String getInspect() {
        return inspect;
    }

    public void setInspect(String inspect) {
        this.inspect = inspect;
    }
}
