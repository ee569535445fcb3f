package com.syvevan.mvp.propertorshopping.bean;

import java.util.List;

/**
 * One page of recommended goods of the nearby shops.
 */
public class ShoppingListDataBean {
    private int totalCount;
    private List<ListDTO> list;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * A recommended goods.
     */
    public static class ListDTO {
        private String name;
        private String indexImg;
        private double indexImgSize;
        private double price;
        private double crossedPrice;
        private int sold;
        private String productId;
        private String shopId;
        private String systemCode;
        private String tenantId;
        private String linkTenantId;
        private String linkRootTenantId;

        public String getName() {
            return name;
        }

        public String getIndexImg() {
            return indexImg;
        }

        public double getIndexImgSize() {
            return indexImgSize;
        }

        public double getPrice() {
            return price;
        }

        public double getCrossedPrice() {
            return crossedPrice;
        }

        public int getSold() {
            return sold;
        }

        public String getProductId() {
            return productId;
        }

        public String getShopId() {
            return shopId;
        }

        public String getSystemCode() {
            return systemCode;
        }

        public String getTenantId() {
            return tenantId;
        }

        public String getLinkTenantId() {
            return linkTenantId;
        }

        public String getLinkRootTenantId() {
            return linkRootTenantId;
        }
    }
}
