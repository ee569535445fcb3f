/*
 * Pairs an app name and code with a parent id, all set by the single three-argument constructor;
 * the class has no no-argument constructor.
 */
package com.syvevan.mvp.main.bean;

public class ShoppingTypeCodeBean {
    private String appName;
    private String appCode;
    private String parentId;
    /**
     * Arguments go appName, appCode, parentId; all three are Strings, so swapping any of them
     * still compiles.
     */
    public ShoppingTypeCodeBean(String appName, String appCode, String parentId) {
        this.appName = appName;
        this.appCode = appCode;
        this.parentId = parentId;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getParentId() {
        return parentId;
    }
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
