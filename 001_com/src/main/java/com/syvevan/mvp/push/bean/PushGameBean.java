/*
 * Holds ten string values as a plain mutable bean with no logic of its own. Each getter returns
 * its field unchanged and each setter overwrites it, so any value not set reads as null. The
 * sender, target, community, friend and scene fields are independent of one another, and nothing
 * here checks that they agree.
 */
package com.syvevan.mvp.push.bean;

public class PushGameBean {
    /**
     * The field keeps its underscore, and its accessor names copy it exactly as getBus_type and
     * setBus_type.
     */
    private String bus_type;
    private String communityId;
    private String friendCommunityId;
    private String friendHomeId;
    private String sceneId;
    private String sceneType;

    /**
     * The sender and target fields are set and read on their own; nothing links targetMobile to
     * targetUserId.
     */
    private String sender;
    private String senderId;
    private String targetMobile;
    private String targetUserId;




    public String getBus_type() {
        return bus_type;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getFriendCommunityId() {
        return friendCommunityId;
    }

    public String getFriendHomeId() {
        return friendHomeId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneType() {
        return sceneType;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getTargetMobile() {
        return targetMobile;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    /**
     * None of the setters validate or trim their input; null and empty strings are stored as given
     * and come back unchanged from the matching getter.
     */
    public void setBus_type(String bus_type) {
        this.bus_type = bus_type;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setFriendCommunityId(String friendCommunityId) {
        this.friendCommunityId = friendCommunityId;
    }

    public void setFriendHomeId(String friendHomeId) {
        this.friendHomeId = friendHomeId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setTargetMobile(String targetMobile) {
        this.targetMobile = targetMobile;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
