/*
 * Holds one user entry from a friend list: identity, profile, last-login community,
 * login-restriction fields and counters, plus a local isAdd flag. The numeric fields are boxed
 * Integers, so a missing value reads as null instead of 0. There is no logic beyond plain getters
 * and setters, and values are stored and returned exactly as given.
 */
package com.syvevan.mvp.family.bean;

public class FriendBean {
    private String createTime;
    private String currNpcId;
    /**
     * Boxed Integer, like sex, status and totalConsumptionAmount. These are null when unset, and
     * unboxing one of them, as in int x = getSex(), throws NullPointerException in that case.
     */
    private Integer delFlag;
    private String headImgUrl;
    private String id;
    private String lastLoginCommunityId;
    private String lastLoginCommunityName;
    private String mobile;
    private String nickname;
    /**
     * noLoginEndTime, like createTime and updateTime, is kept as a string and is not parsed or
     * compared here.
     */
    private String noLoginEndTime;
    private String noLoginReason;
    private String roleModelId;
    private String roleType;
    private Integer sex;
    private Integer status;
    /**
     * A whole-number Integer. This class records no unit or scale for the amount.
     */
    private Integer totalConsumptionAmount;
    private String updateTime;

    /**
     * A primitive boolean that is false until setAdd is called. Its accessors are isAdd and
     * setAdd, so JavaBean introspection sees the property as "add", not "isAdd".
     */
    private boolean isAdd;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrNpcId() {
        return currNpcId;
    }

    public Integer getDelFlag() {
        return delFlag;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getId() {
        return id;
    }

    public String getLastLoginCommunityId() {
        return lastLoginCommunityId;
    }

    public String getLastLoginCommunityName() {
        return lastLoginCommunityName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNoLoginEndTime() {
        return noLoginEndTime;
    }

    public String getNoLoginReason() {
        return noLoginReason;
    }

    public String getRoleModelId() {
        return roleModelId;
    }

    public String getRoleType() {
        return roleType;
    }

    public Integer getSex() {
        return sex;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTotalConsumptionAmount() {
        return totalConsumptionAmount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrNpcId(String currNpcId) {
        this.currNpcId = currNpcId;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastLoginCommunityId(String lastLoginCommunityId) {
        this.lastLoginCommunityId = lastLoginCommunityId;
    }

    public void setLastLoginCommunityName(String lastLoginCommunityName) {
        this.lastLoginCommunityName = lastLoginCommunityName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoLoginEndTime(String noLoginEndTime) {
        this.noLoginEndTime = noLoginEndTime;
    }

    public void setNoLoginReason(String noLoginReason) {
        this.noLoginReason = noLoginReason;
    }

    public void setRoleModelId(String roleModelId) {
        this.roleModelId = roleModelId;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTotalConsumptionAmount(Integer totalConsumptionAmount) {
        this.totalConsumptionAmount = totalConsumptionAmount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
