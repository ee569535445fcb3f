package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An insurance order on the policy list. Status 0 awaits payment, 1 is paid, 2 has expired.
 */
public class Insurance {
    private String id;
    private String name;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("created_at")
    private String createdAt;
    private int status;
    @SerializedName("pay_url")
    private String payUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getStatus() {
        return status;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
