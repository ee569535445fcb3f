package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A mall order.
 */
public class Order {
    private String id;
    @SerializedName("order_sn")
    private String orderSn;
    private String status;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("order_price")
    private float orderPrice;
    private float payment;
    @SerializedName("payment_method")
    private int paymentMethod;
    @SerializedName("goods_count")
    private int goodsCount;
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
    private List<OrderGoods> goods;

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

    public float getOrderPrice() {
        return orderPrice;
    }

    public float getPayment() {
        return payment;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public int getGoodsCount() {
        return goodsCount;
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

    public List<OrderGoods> getGoods() {
        return goods;
    }
}
