package com.syvevan.mvp.family.bean;

/**
 * An interest tribe of a community.
 */
public class TribeInterestBean {
    private String id;
    private String name;
    private String icon;
    private Integer peopleNum;
    private String tenantId;
    private String tenantName;
    private String userId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getPeopleNum() {
        return peopleNum;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getUserId() {
        return userId;
    }
}
