/*
 * Holds two nullable Boolean flags, access and elevator; unboxing a null getter result into
 * boolean throws NullPointerException.
 */
package com.syvevan.mvp.main.bean;

public class IsLongAccessBean {
    private Boolean access;
    private Boolean elevator;
    public Boolean getAccess() {
        return access;
    }

    public Boolean getElevator() {
        return elevator;
    }

    public void setAccess(Boolean access) {
        this.access = access;
    }

    public void setElevator(Boolean elevator) {
        this.elevator = elevator;
    }


}
