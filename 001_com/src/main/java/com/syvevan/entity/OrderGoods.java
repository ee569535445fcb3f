package com.syvevan.entity;

/**
 * One line of the shopping cart: a goods spec, how many, and the line's total price.
 */
public class OrderGoods {
    private String specId;
    private String goodsId;
    private String goodsName;
    private String specName;
    private float specPrice;
    private String thumbnail;
    private int quantity;
    private float totalPrice;
    private boolean selected;

    public OrderGoods() {
    }

    public OrderGoods(String goodsId) {
        this.goodsId = goodsId;
    }

    public OrderGoods(String specId, String goodsId, String goodsName, String specName, float specPrice, String thumbnail, int quantity, float totalPrice, boolean selected) {
        this.specId = specId;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.specName = specName;
        this.specPrice = specPrice;
        this.thumbnail = thumbnail;
        this.quantity = quantity;
        this.totalPrice = totalPrice;
        this.selected = selected;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public float getSpecPrice() {
        return specPrice;
    }

    public void setSpecPrice(float specPrice) {
        this.specPrice = specPrice;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
