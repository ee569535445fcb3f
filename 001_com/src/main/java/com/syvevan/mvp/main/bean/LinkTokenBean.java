/*
 * Carries a sign-in result: user and tenant ids, sub-tenant and sub-user ids, a link-plus token,
 * an access token with its expiry data, and a system code. All fields are reference types, so each
 * getter can return null when the source lacked that value. No method derives one field from
 * another.
 */
package com.syvevan.mvp.main.bean;

public class LinkTokenBean {
    private String ucUserId;
    private String linkPlusToken;
    /**
     * A Boolean rather than a boolean, so null means the flag was never supplied, and unboxing it
     * in an if test throws NullPointerException.
     */
    private Boolean expired;
    private String tenantId;
    private String subTenantId;
    private String subUcUserId;
    /**
     * Stored as given; this class doesn't check that it is present or whether it has expired.
     */
    private String accessToken;
    /**
     * expiresIn is a number while accessTokenExpiration is a string, and nothing here keeps the
     * two consistent or checks the time.
     */
    private Integer expiresIn;
    private String accessTokenExpiration;
    private String tdTenantId;
    private String systemCode;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessTokenExpiration() {
        return accessTokenExpiration;
    }

    public Boolean getExpired() {
        return expired;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public String getLinkPlusToken() {
        return linkPlusToken;
    }

    public String getSubTenantId() {
        return subTenantId;
    }

    public String getSubUcUserId() {
        return subUcUserId;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public String getTdTenantId() {
        return tdTenantId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUcUserId() {
        return ucUserId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokenExpiration(String accessTokenExpiration) {
        this.accessTokenExpiration = accessTokenExpiration;
    }

    public void setExpired(Boolean expired) {
        this.expired = expired;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setLinkPlusToken(String linkPlusToken) {
        this.linkPlusToken = linkPlusToken;
    }

    public void setSubTenantId(String subTenantId) {
        this.subTenantId = subTenantId;
    }

    public void setSubUcUserId(String subUcUserId) {
        this.subUcUserId = subUcUserId;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public void setTdTenantId(String tdTenantId) {
        this.tdTenantId = tdTenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUcUserId(String ucUserId) {
        this.ucUserId = ucUserId;
    }
}
