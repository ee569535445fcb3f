/*
 * Holds a game user's app key and secret, profile strings and an Integer status, with direct
 * accessors, and renders a subset of them as JSON-style text in toString. The accessors do no
 * checks. toString reads the fields at call time, so it reflects whatever values were set last.
 */
package com.syvevan.mvp.mine.bean;

public class GameUserInfoBean {

    private String appKey;
    private String appSecret;
    private String gameUserId;
    private String headImgUrl;
    private String lastLoginCommunity;
    private String nickname;
    private String noLoginTime;
    private String roleModelId;
    private String selfHomeld;
    /**
     * Integer, so it can be null; toString then prints it as a bare null.
     */
    private Integer   status;

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getLastLoginCommunity() {
        return lastLoginCommunity;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNoLoginTime() {
        return noLoginTime;
    }

    public String getRoleModelId() {
        return roleModelId;
    }

    public String getSelfHomeld() {
        return selfHomeld;
    }

    public Integer getStatus() {
        return status;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setLastLoginCommunity(String lastLoginCommunity) {
        this.lastLoginCommunity = lastLoginCommunity;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoLoginTime(String noLoginTime) {
        this.noLoginTime = noLoginTime;
    }

    public void setRoleModelId(String roleModelId) {
        this.roleModelId = roleModelId;
    }

    public void setSelfHomeld(String selfHomeld) {
        this.selfHomeld = selfHomeld;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Emits only appKey, appSecret, status, noLoginTime and lastLoginCommunity, quoting the four
     * strings but not status. A null string field appears as the quoted text "null", while a null
     * status appears unquoted. For example, appKey "k", status 1 and the rest null give
     * {"appKey":"k","appSecret":"null","status":1,"noLoginTime":"null","lastLoginCommunity":"null"}.
     */
    @Override
    public String toString() {
        return "{" +
                "\"appKey\":\"" + appKey + '\"' +
                ",\"appSecret\":\"" + appSecret + '\"' +
                ",\"status\":" + status +
                ",\"noLoginTime\":\"" + noLoginTime + '\"' +
                ",\"lastLoginCommunity\":\"" +  lastLoginCommunity + '\"' +
                '}';
    }
}
