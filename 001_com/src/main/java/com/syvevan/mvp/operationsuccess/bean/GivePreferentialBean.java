/*
 * Plain mutable data holder for a coupon grant: amounts and a threshold, identity and naming,
 * explanatory texts, tenant scope, counts, and a validity window. Every field has a getter and a
 * setter that read or write it directly, with no validation, conversion or cross-field check.
 * Keeping related values consistent, such as a start time that precedes its end time, is left to
 * whoever fills the object.
 */
package com.syvevan.mvp.operationsuccess.bean;

public class GivePreferentialBean {

        /**
         * amount and thresholdPrice are strings, so any arithmetic or comparison on them needs
         * parsing by the caller. Both are null until set.
         */
        private String amount;
        private String couponExplain;
        private String couponId;
        private String couponName;
        /**
         * couponType is a String while validityType is an int, so each must be compared using its
         * own type.
         */
        private String couponType;
        /**
         * endTime, startTime and validityTime are stored as given, with no format check and no
         * enforced order between start and end.
         */
        private String endTime;
        private String grantId;
        /**
         * grantNum, remainNum and userRemainGrantSum are ints that default to 0 when never set, so
         * an explicit 0 cannot be told apart from a missing value.
         */
        private int grantNum;
        private String receiveExplain;
        private int remainNum;
        /**
         * All shop ids share one string; any splitting is up to the reader.
         */
        private String shopIds;
        private String startTime;
        private String thresholdPrice;
        private String useTenantId;
        private String useTenantName;
        private String userInstructions;
        /**
         * Unlike the other counts, this one is scoped to the user by its name alone; the class
         * itself does not relate it to grantNum or remainNum.
         */
        private int userRemainGrantSum;
        private String validityTime;
        private int validityType;

        public String getAmount() {
            return amount;
        }

        public String getCouponExplain() {
            return couponExplain;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGrantId() {
            return grantId;
        }

        public int getGrantNum() {
            return grantNum;
        }

        public String getReceiveExplain() {
            return receiveExplain;
        }

        public int getRemainNum() {
            return remainNum;
        }

        public String getShopIds() {
            return shopIds;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getThresholdPrice() {
            return thresholdPrice;
        }

        public String getUseTenantId() {
            return useTenantId;
        }

        public String getUseTenantName() {
            return useTenantName;
        }

        public String getUserInstructions() {
            return userInstructions;
        }

        public int getUserRemainGrantSum() {
            return userRemainGrantSum;
        }

        public String getValidityTime() {
            return validityTime;
        }

        public int getValidityType() {
            return validityType;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCouponExplain(String couponExplain) {
            this.couponExplain = couponExplain;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setGrantId(String grantId) {
            this.grantId = grantId;
        }

        public void setGrantNum(int grantNum) {
            this.grantNum = grantNum;
        }

        public void setReceiveExplain(String receiveExplain) {
            this.receiveExplain = receiveExplain;
        }

        public void setRemainNum(int remainNum) {
            this.remainNum = remainNum;
        }

        public void setShopIds(String shopIds) {
            this.shopIds = shopIds;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setThresholdPrice(String thresholdPrice) {
            this.thresholdPrice = thresholdPrice;
        }

        public void setUseTenantId(String useTenantId) {
            this.useTenantId = useTenantId;
        }

        public void setUseTenantName(String useTenantName) {
            this.useTenantName = useTenantName;
        }

        public void setUserInstructions(String userInstructions) {
            this.userInstructions = userInstructions;
        }

        public void setUserRemainGrantSum(int userRemainGrantSum) {
            this.userRemainGrantSum = userRemainGrantSum;
        }

        public void setValidityTime(String validityTime) {
            this.validityTime = validityTime;
        }

        public void setValidityType(int validityType) {
            this.validityType = validityType;
        }



}
