/*
 * Holds one entry's fields, covering identifiers, jump settings, frequency settings, image,
 * description, audit fields and a time window. There is no logic, validation or defaulting: every
 * getter returns the stored field and every setter overwrites it. Unset String fields read as null
 * and unset int fields read as 0. All times are kept as plain strings, so parsing and comparing
 * them is left to the caller.
 */
package com.syvevan.mvp.family.bean;

public class AvailableBean {

    private String id;
    private String name;
    /**
     * A primitive int, like the other int fields here. An unset value reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int jumpPathType;
    private int frequencyType;
    private int customFrequencyType;
    /**
     * frequencyValue is a String while frequencyType and customFrequencyType are ints. Nothing in
     * this class links or checks the three together.
     */
    private String frequencyValue;
    private String jumpPath;
    private String availableFor;
    private String advImg;
    private String desc;
    /**
     * delFlag and revision are plain ints with no range checks, so any int value is stored as
     * given.
     */
    private int delFlag;
    private int revision;
    private String createUser;
    /**
     * Stored as text with no parsing or format check. For example, "2" sorts after "10" when these
     * strings are compared as text.
     */
    private String createTime;
    private String updateUser;
    private String updateTime;

    private String createUserName;
    private String updateUserName;

    /**
     * status is a String, unlike the int fields above, so it must be compared with string
     * equality, not ==.
     */
    private String status;
    /**
     * startTime and endTime are independent strings. No check ensures that the start comes before
     * the end.
     */
    private String startTime;
    private String endTime;

    /**
     * Returns the stored reference directly, with no default substituted, so it can return null.
     */
    public String getAdvImg() {
        return advImg;
    }

    public String getAvailableFor() {
        return availableFor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getCustomFrequencyType() {
        return customFrequencyType;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getDesc() {
        return desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getFrequencyType() {
        return frequencyType;
    }

    public String getFrequencyValue() {
        return frequencyValue;
    }

    public String getId() {
        return id;
    }

    public String getJumpPath() {
        return jumpPath;
    }

    public int getJumpPathType() {
        return jumpPathType;
    }

    public String getName() {
        return name;
    }

    public int getRevision() {
        return revision;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setAdvImg(String advImg) {
        this.advImg = advImg;
    }

    public void setAvailableFor(String availableFor) {
        this.availableFor = availableFor;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCustomFrequencyType(int customFrequencyType) {
        this.customFrequencyType = customFrequencyType;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    public void setFrequencyValue(String frequencyValue) {
        this.frequencyValue = frequencyValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpPath(String jumpPath) {
        this.jumpPath = jumpPath;
    }

    public void setJumpPathType(int jumpPathType) {
        this.jumpPathType = jumpPathType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }
}
