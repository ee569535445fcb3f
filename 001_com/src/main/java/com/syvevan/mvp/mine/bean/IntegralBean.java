/*
 * Holds one user's score, coin, level and order totals as plain fields with direct accessors, and
 * no field is computed from another. It mixes primitive int, double and boolean fields with
 * strings. A numeric or flag field that was never set therefore reads as 0 or false rather than
 * null, and a missing value cannot be told apart from a real zero.
 */
package com.syvevan.mvp.mine.bean;

public class IntegralBean {

    private String createTime;
    /**
     * The class attaches no meaning to any particular value; the value is stored and returned as
     * set and defaults to 0.
     */
    private int delFlag;
    private String id;
    private int isPayUser;
    /**
     * The field name already starts with is, so the getter is isIsSystemCodeScore and the setter
     * is setIsSystemCodeScore. Under JavaBeans naming both map to the property isSystemCodeScore,
     * so renaming one without the other splits the pair.
     */
    private boolean isSystemCodeScore;
    private String levelId;
    private String levelName;
    private String levelNo;
    private int lockedCoin;
    private int lockedScore;
    private int orderTimes;
    /**
     * A double, so amounts are binary floating point: adding fees of 0.1 and 0.2 gives
     * 0.30000000000000004, and an unset total reads as 0.0.
     */
    private double orderTotalFee;
    private String tenantId;
    /**
     * totalCoin, lockedCoin and the score fields are independent ints, and nothing here relates
     * the locked amounts to the totals.
     */
    private int totalCoin;
    private int totalGrowScore;
    private int totalScore;
    private String ucUserId;
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getId() {
        return id;
    }

    public int getIsPayUser() {
        return isPayUser;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLevelNo() {
        return levelNo;
    }

    public int getLockedCoin() {
        return lockedCoin;
    }

    public int getLockedScore() {
        return lockedScore;
    }

    public int getOrderTimes() {
        return orderTimes;
    }

    public double getOrderTotalFee() {
        return orderTotalFee;
    }

    public String getTenantId() {
        return tenantId;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public int getTotalGrowScore() {
        return totalGrowScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getUcUserId() {
        return ucUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isIsSystemCodeScore() {
        return isSystemCodeScore;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPayUser(int isPayUser) {
        this.isPayUser = isPayUser;
    }

    public void setIsSystemCodeScore(boolean isSystemCodeScore) {
        this.isSystemCodeScore = isSystemCodeScore;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelNo(String levelNo) {
        this.levelNo = levelNo;
    }

    public void setLockedCoin(int lockedCoin) {
        this.lockedCoin = lockedCoin;
    }

    public void setLockedScore(int lockedScore) {
        this.lockedScore = lockedScore;
    }

    public void setOrderTimes(int orderTimes) {
        this.orderTimes = orderTimes;
    }

    public void setOrderTotalFee(double orderTotalFee) {
        this.orderTotalFee = orderTotalFee;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setTotalGrowScore(int totalGrowScore) {
        this.totalGrowScore = totalGrowScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUcUserId(String ucUserId) {
        this.ucUserId = ucUserId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
