package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An insurance policy; status 0 means unpaid.
 */
@SuppressWarnings("unused")
public class Insurance implements Serializable {
    @SerializedName("order_no")
    private String orderNo;
    private String name;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("pay_url")
    private String payUrl;
    private int status;

    public String getOrderNo() {
        return orderNo;
    }

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public int getStatus() {
        return status;
    }
}
