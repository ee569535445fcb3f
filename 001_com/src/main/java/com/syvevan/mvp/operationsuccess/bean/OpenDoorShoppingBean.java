/*
 * Data holder for a product listing. The outer class wraps a list of ProductListDTO entries, and
 * each entry carries catalogue ids and paths, tenant and shop ids, pricing, images, sales and
 * audit fields. Every field has a plain getter and setter with no validation or conversion.
 * SuccessShoppingAdapter reads only name, indexImg, indexImgSize, price, crossedPrice and sold
 * from each entry, so these drive what a row shows. The list typically reaches the adapter through
 * setRecommendedAppData, which keeps the same list object.
 */
package com.syvevan.mvp.operationsuccess.bean;

import java.util.List;

public class OpenDoorShoppingBean {

        /**
         * Null until set. The getter returns this same list object, so changes made through it are
         * visible to every holder of the reference.
         */
        private List<ProductListDTO> productList;

        public List<ProductListDTO> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListDTO> productList) {
            this.productList = productList;
        }

    /**
     * Being static, entries can be created without an outer OpenDoorShoppingBean instance.
     */
    public static class ProductListDTO {

        /**
         * The three category ids and the two category paths are separate strings; nothing here
         * keeps them consistent with each other.
         */
        private String category1Id;
        private String category2Id;
        private String category3Id;
        private String categoryIdPath;
        private String categoryNamePath;
        /**
         * createTime and updateTime are unparsed strings.
         */
        private String createTime;
        private String createUser;
        /**
         * crossedPrice and price default to 0.0, which the adapter would render as "0.0".
         */
        private double crossedPrice;
        /**
         * delFlag is an int that defaults to 0 when never set.
         */
        private int delFlag;
        private String feature;
        private String id;
        /**
         * imageHeight and imageWidth are independent of indexImgSize; the adapter sizes images
         * only from indexImgSize and itemWidth.
         */
        private int imageHeight;
        private int imageWidth;
        /**
         * imgs is one string alongside indexImg; the adapter loads only indexImg.
         */
        private String imgs;
        private String indexImg;
        /**
         * The adapter divides its item width by this value and substitutes 1 for 0. For example, a
         * width of 300 and a ratio of 0.6 give (int)(300 / 0.6) = 500.
         */
        private double indexImgSize;
        private String keywords;
        /**
         * The kind ids and kind paths mirror the category fields in shape and are likewise
         * unchecked against each other.
         */
        private String kind1Id;
        private String kind2Id;
        private String kind3Id;
        private String kindIdPath;
        private String kindNamePath;
        private String name;
        private int ownBizState;
        private double price;
        private String remarks;
        private String rootTenantId;
        private String serviceDesc;
        private String shopId;
        private String sn;
        /**
         * Defaults to 0 when never set; the adapter shows it followed by a fixed suffix.
         */
        private int sold;
        private int specType;
        private String subName;
        private String systemCode;
        private String tenantId;
        private String unit;
        private String updateTime;
        private String updateUser;

        public String getCategory1Id() {
            return category1Id;
        }

        public String getCategory2Id() {
            return category2Id;
        }

        public String getCategory3Id() {
            return category3Id;
        }

        public String getCategoryIdPath() {
            return categoryIdPath;
        }

        public String getCategoryNamePath() {
            return categoryNamePath;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        /**
         * Shown struck through by the adapter next to price.
         */
        public double getCrossedPrice() {
            return crossedPrice;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public String getFeature() {
            return feature;
        }

        public String getId() {
            return id;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public String getImgs() {
            return imgs;
        }

        public String getIndexImg() {
            return indexImg;
        }

        /**
         * Returning 0 makes the adapter fall back to a square image.
         */
        public double getIndexImgSize() {
            return indexImgSize;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getKind1Id() {
            return kind1Id;
        }

        public String getKind2Id() {
            return kind2Id;
        }

        public String getKind3Id() {
            return kind3Id;
        }

        public String getKindIdPath() {
            return kindIdPath;
        }

        public String getKindNamePath() {
            return kindNamePath;
        }

        public String getName() {
            return name;
        }

        public int getOwnBizState() {
            return ownBizState;
        }

        public double getPrice() {
            return price;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getRootTenantId() {
            return rootTenantId;
        }

        public String getServiceDesc() {
            return serviceDesc;
        }

        public String getShopId() {
            return shopId;
        }

        public String getSn() {
            return sn;
        }

        public int getSold() {
            return sold;
        }

        public int getSpecType() {
            return specType;
        }

        public String getSubName() {
            return subName;
        }

        public String getSystemCode() {
            return systemCode;
        }

        public String getTenantId() {
            return tenantId;
        }

        public String getUnit() {
            return unit;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setCategory1Id(String category1Id) {
            this.category1Id = category1Id;
        }

        public void setCategory2Id(String category2Id) {
            this.category2Id = category2Id;
        }

        public void setCategory3Id(String category3Id) {
            this.category3Id = category3Id;
        }

        public void setCategoryIdPath(String categoryIdPath) {
            this.categoryIdPath = categoryIdPath;
        }

        public void setCategoryNamePath(String categoryNamePath) {
            this.categoryNamePath = categoryNamePath;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        /**
         * Stored as given; no relation to price is enforced.
         */
        public void setCrossedPrice(double crossedPrice) {
            this.crossedPrice = crossedPrice;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public void setIndexImg(String indexImg) {
            this.indexImg = indexImg;
        }

        /**
         * Setting 0 here leads the adapter to treat the ratio as 1.
         */
        public void setIndexImgSize(double indexImgSize) {
            this.indexImgSize = indexImgSize;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setKind1Id(String kind1Id) {
            this.kind1Id = kind1Id;
        }

        public void setKind2Id(String kind2Id) {
            this.kind2Id = kind2Id;
        }

        public void setKind3Id(String kind3Id) {
            this.kind3Id = kind3Id;
        }

        public void setKindIdPath(String kindIdPath) {
            this.kindIdPath = kindIdPath;
        }

        public void setKindNamePath(String kindNamePath) {
            this.kindNamePath = kindNamePath;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOwnBizState(int ownBizState) {
            this.ownBizState = ownBizState;
        }

        /**
         * The adapter displays this value through string concatenation, so 5 appears as "5.0".
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setRootTenantId(String rootTenantId) {
            this.rootTenantId = rootTenantId;
        }

        public void setServiceDesc(String serviceDesc) {
            this.serviceDesc = serviceDesc;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        /**
         * Any int is accepted, including negatives, and displayed unchanged.
         */
        public void setSold(int sold) {
            this.sold = sold;
        }

        public void setSpecType(int specType) {
            this.specType = specType;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public void setSystemCode(String systemCode) {
            this.systemCode = systemCode;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Stored as given, with no parsing or ordering check against createTime.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }
    }
}
