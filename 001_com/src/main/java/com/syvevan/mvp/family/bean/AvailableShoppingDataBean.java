package com.syvevan.mvp.family.bean;

/**
 * The nearby-shop goods a pop-up ad opens.
 */
public class AvailableShoppingDataBean {
    private String tenantId;
    private String productId;
    private String shopId;

    public String getTenantId() {
        return tenantId;
    }

    public String getProductId() {
        return productId;
    }

    public String getShopId() {
        return shopId;
    }
}
