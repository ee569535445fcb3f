package com.syvevan.mvp.family.bean;

/**
 * Where a pop-up ad leads: type (custom, recommend), action and its data.
 */
public class AvailableValueBean {
    private String type;
    private String action;
    private String data;

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
