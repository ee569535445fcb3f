/*
 * Holds seven Integer coin counters that are set and read directly. Nothing here derives one
 * counter from another or checks that they agree. For example, coinNum is not computed from
 * usableCoin plus lockCoin, so any relation between them depends on whoever fills the object.
 * Because the fields are Integer, any of them can be null and must be checked before unboxing.
 */
package com.syvevan.mvp.mine.bean;

public class GoldInfoBean {

    private Integer coinNum;
    private Integer getRecord;
    private Integer lockCoin;
    private Integer returnRecord;
    private Integer todayGain;
    private Integer usableCoin;
    private Integer useRecord;

    public Integer getCoinNum() {
        return coinNum;
    }

    public Integer getGetRecord() {
        return getRecord;
    }

    public Integer getLockCoin() {
        return lockCoin;
    }

    public Integer getReturnRecord() {
        return returnRecord;
    }

    public Integer getTodayGain() {
        return todayGain;
    }

    public Integer getUsableCoin() {
        return usableCoin;
    }

    public Integer getUseRecord() {
        return useRecord;
    }

    public void setCoinNum(Integer coinNum) {
        this.coinNum = coinNum;
    }

    public void setGetRecord(Integer getRecord) {
        this.getRecord = getRecord;
    }

    public void setLockCoin(Integer lockCoin) {
        this.lockCoin = lockCoin;
    }

    public void setReturnRecord(Integer returnRecord) {
        this.returnRecord = returnRecord;
    }

    public void setTodayGain(Integer todayGain) {
        this.todayGain = todayGain;
    }

    public void setUsableCoin(Integer usableCoin) {
        this.usableCoin = usableCoin;
    }

    public void setUseRecord(Integer useRecord) {
        this.useRecord = useRecord;
    }
}
