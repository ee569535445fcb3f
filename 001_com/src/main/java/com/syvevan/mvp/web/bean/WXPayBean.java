/*
 * Carries the fields of a payment order as a plain bean and renders them as a URL query string
 * through toString. The strings and the boxed numbers are null until set. toString reads all
 * fourteen fields in its own fixed order.
 */
package com.syvevan.mvp.web.bean;

public class WXPayBean {

    private String createTime;
    private String currentTime;
    private String description;
    private String linkRootTenantId;
    private String linkTenantId;
    /**
     * Boxed, so an unset limit reads as null rather than 0, and callers that unbox it must check
     * for null first.
     */
    private Integer payLimitMinute;
    private String payLimitTime;
    /**
     * A boxed Double that is null until set; toString prints it with Double formatting, so 12.5
     * appears as 12.5 and 10 appears as 10.0.
     */
    private Double payTotal;
    private String serviceKey;
    private String subject;
    private String systemCode;
    private String tradeId;
    private String tradeNo;
    private String tradeTenantId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkRootTenantId() {
        return linkRootTenantId;
    }

    public void setLinkRootTenantId(String linkRootTenantId) {
        this.linkRootTenantId = linkRootTenantId;
    }

    public Integer getPayLimitMinute() {
        return payLimitMinute;
    }

    public void setPayLimitMinute(Integer payLimitMinute) {
        this.payLimitMinute = payLimitMinute;
    }

    public String getPayLimitTime() {
        return payLimitTime;
    }

    public void setPayLimitTime(String payLimitTime) {
        this.payLimitTime = payLimitTime;
    }

    public Double getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(Double payTotal) {
        this.payTotal = payTotal;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeTenantId() {
        return tradeTenantId;
    }

    public void setTradeTenantId(String tradeTenantId) {
        this.tradeTenantId = tradeTenantId;
    }

    @Override
    public String toString() {
        // Joins the fields into a query string that starts with '?', each as name=value separated
        // by '&', in this order rather than declaration order. Values go in as they are, without
        // URL encoding, and an unset field appears as the text null. Example: tradeId T1 and
        // payTotal 10, with all else unset, gives
        // ?tradeId=T1&tradeTenantId=null&serviceKey=null&payTotal=10.0 and so on.
        return "?tradeId=" + tradeId +
                "&tradeTenantId=" + tradeTenantId +
                "&serviceKey=" + serviceKey +
                "&payTotal=" + payTotal +
                "&createTime=" + createTime +
                "&payLimitTime=" + payLimitTime +
                "&payLimitMinute=" + payLimitMinute +
                "&systemCode=" + systemCode +
                "&subject=" + subject +
                "&currentTime=" + currentTime +
                "&tradeNo=" + tradeNo +
                "&linkTenantId=" + linkTenantId +
                "&linkRootTenantId=" + linkRootTenantId +
                "&description=" + description;
    }
}
