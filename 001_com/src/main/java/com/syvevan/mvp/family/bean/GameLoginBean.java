/*
 * Holds the data returned for a login. It carries user identity, a token, an app key and app
 * secret, a default community, a ban timestamp, boxed loginType and state values, and an optional
 * nested AnyDoorBean with scene routing details. There is no logic beyond plain getters and
 * setters, so every value is kept exactly as assigned. Boxed fields and object references read as
 * null when unset, while the primitive bannedTimestamp reads as 0.
 */
package com.syvevan.mvp.family.bean;

public class GameLoginBean {

    private String selfHomeId;
    private String mobile;
    private String token;
    private String userId;
    /**
     * appsecret and appkey are stored and returned unchanged; nothing here masks or transforms
     * them.
     */
    private String appsecret;
    private String appkey;
    /**
     * Null until set. Callers must check it before reading the nested scene fields.
     */
    private AnyDoorBean anyDoor;
    /**
     * A primitive long, so it is 0 when unset. No unit or clock base is given here.
     */
    private long bannedTimestamp;
    private String defaultCommunityId;
    /**
     * Boxed, like state, so it can be null. Check for null before comparing it with an int.
     */
    private Integer loginType;
    private Integer state;

    public AnyDoorBean getAnyDoor() {
        return anyDoor;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public long getBannedTimestamp() {
        return bannedTimestamp;
    }

    public String getDefaultCommunityId() {
        return defaultCommunityId;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSelfHomeId() {
        return selfHomeId;
    }

    public Integer getState() {
        return state;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setAnyDoor(AnyDoorBean anyDoor) {
        this.anyDoor = anyDoor;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }

    public void setBannedTimestamp(long bannedTimestamp) {
        this.bannedTimestamp = bannedTimestamp;
    }

    public void setDefaultCommunityId(String defaultCommunityId) {
        this.defaultCommunityId = defaultCommunityId;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSelfHomeId(String selfHomeId) {
        this.selfHomeId = selfHomeId;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A static nested class, so it can be created without a GameLoginBean instance. Its
     * positionIndex and uiId are boxed Integers that read as null when unset, unlike the int
     * fields of the same names in GameDoorBean, which read as 0.
     */
    public static class AnyDoorBean {

        private Integer positionIndex;
        private String sceneId;
        private Integer sceneType;
        /**
         * extraParam is kept as an opaque string. This class neither parses nor checks it.
         */
        private String extraParam;
        private String targetMobile;
        private String targetUserId;
        private String communityId;
        private Integer uiId;

        public String getCommunityId() {
            return communityId;
        }

        public String getExtraParam() {
            return extraParam;
        }

        public Integer getPositionIndex() {
            return positionIndex;
        }

        public String getSceneId() {
            return sceneId;
        }

        public Integer getSceneType() {
            return sceneType;
        }

        public String getTargetMobile() {
            return targetMobile;
        }

        public String getTargetUserId() {
            return targetUserId;
        }

        public Integer getUiId() {
            return uiId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setExtraParam(String extraParam) {
            this.extraParam = extraParam;
        }

        public void setPositionIndex(Integer positionIndex) {
            this.positionIndex = positionIndex;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public void setSceneType(Integer sceneType) {
            this.sceneType = sceneType;
        }

        public void setTargetMobile(String targetMobile) {
            this.targetMobile = targetMobile;
        }

        public void setTargetUserId(String targetUserId) {
            this.targetUserId = targetUserId;
        }

        public void setUiId(Integer uiId) {
            this.uiId = uiId;
        }
    }
}
