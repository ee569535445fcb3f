package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A mall order with its goods, payment, refund and delivery.
 */
@SuppressWarnings("unused")
public class Order implements Serializable {
    private String id;
    @SerializedName("order_sn")
    private String orderSn;
    private String status;
    @SerializedName("created_at")
    private String createdAt;
    private List<OrderGoods> goods;
    @SerializedName("goods_count")
    private int goodsCount;
    @SerializedName("order_price")
    private float orderPrice;
    private float payment;
    @SerializedName("payment_method")
    private int paymentMethod;
    @SerializedName("refund_flag")
    private int refundFlag;
    @SerializedName("refund_status")
    private int refundStatus;
    @SerializedName("delivery_name")
    private String deliveryName;
    @SerializedName("delivery_code")
    private String deliveryCode;
    @SerializedName("logistics_trace_h5")
    private String logisticsTraceH5;
    private OrderShipping shipping;

    public String getId() {
        return id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<OrderGoods> getGoods() {
        return goods;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    public float getPayment() {
        return payment;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public int getRefundFlag() {
        return refundFlag;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public String getLogisticsTraceH5() {
        return logisticsTraceH5;
    }

    public OrderShipping getShipping() {
        return shipping;
    }
}
