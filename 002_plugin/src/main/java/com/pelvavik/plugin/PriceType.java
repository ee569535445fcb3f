/*
 * Pricing modes with fixed integer codes 0, 1 and 2, read through value or getValue.
 */
package com.pelvavik.plugin;

/**
 * 价格类型：固定价格（Non-Auction），竞价模式（Bidding price），
 * 最低价格（Floor price）
 */
public enum PriceType {
    FIXED_PRICE(0), BIDDING_PRICE(1), FLOOR_PRICE(2);

    public final int value;

    PriceType(int val) {
        this.value = val;
    }

    public int getValue() {
        return value;
    }
}
