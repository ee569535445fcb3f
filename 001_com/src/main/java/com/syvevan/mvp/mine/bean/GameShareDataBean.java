/*
 * Groups five strings, communityId, homeId, miniGameUrl, sceneType and userId, with direct getters
 * and setters and no validation, so any of them can be null or empty.
 */
package com.syvevan.mvp.mine.bean;

public class GameShareDataBean {

    private String communityId;
    private String homeId;
    /**
     * Stored as a plain string; nothing here checks that it is a well-formed URL before
     * getMiniGameUrl hands it back.
     */
    private String miniGameUrl;
    private String sceneType;
    private String userId;

    public String getCommunityId() {
        return communityId;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getMiniGameUrl() {
        return miniGameUrl;
    }

    public String getSceneType() {
        return sceneType;
    }

    public String getUserId() {
        return userId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setMiniGameUrl(String miniGameUrl) {
        this.miniGameUrl = miniGameUrl;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
