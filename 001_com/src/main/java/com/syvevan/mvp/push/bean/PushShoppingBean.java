/*
 * Holds six string values, bus_type plus the tenant, shop and product identifiers, as a plain
 * mutable bean. Each getter returns its field and each setter overwrites it without validation, so
 * any value not set reads as null.
 */
package com.syvevan.mvp.push.bean;

public class PushShoppingBean {
    private String bus_type;
    /**
     * The three tenant fields are separate strings, and nothing here checks that subTenantId
     * belongs to tenantId or to rootTenantId.
     */
    private String rootTenantId;
    private String shopId;
    private String productId;
    private String tenantId;
    private String subTenantId;

    public String getBus_type() {
        return bus_type;
    }

    public String getRootTenantId() {
        return rootTenantId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getProductId() {
        return productId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getSubTenantId() {
        return subTenantId;
    }

    public void setBus_type(String bus_type) {
        this.bus_type = bus_type;
    }

    public void setRootTenantId(String rootTenantId) {
        this.rootTenantId = rootTenantId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setSubTenantId(String subTenantId) {
        this.subTenantId = subTenantId;
    }
}
