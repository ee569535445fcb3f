package com.syvevan.entity;

import com.syvevan.mvp.mall.adapter.MultiSectionEntity;

/**
 * A row of the order list: an order's header (number, status), one of its goods, or its footer
 * (goods count, payment).
 */
public class MyOrder extends MultiSectionEntity {
    public OrderGoods goods;
    private String orderId;
    private String orderSn;
    private String status;
    private int goodsCount;
    private float payment;

    public MyOrder(String tag, String orderSn, String status) {
        this.tag = tag;
        this.orderSn = orderSn;
        this.status = status;
    }

    public MyOrder(String orderId, OrderGoods goods) {
        this.orderId = orderId;
        this.goods = goods;
    }

    public MyOrder(String tag, int goodsCount, float payment) {
        this.tag = tag;
        this.goodsCount = goodsCount;
        this.payment = payment;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getStatus() {
        return status;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public float getPayment() {
        return payment;
    }
}
