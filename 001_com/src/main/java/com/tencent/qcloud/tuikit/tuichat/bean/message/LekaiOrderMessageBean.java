/*
 * Parses a custom chat message that carries an order card. onProcessMessage reads the custom
 * element bytes as JSON and uses Gson to fill showCode and obj. OrderInfo groups an array of
 * AdviseTab link entries with one AdviseInfo that describes the order itself: id, price, order id,
 * name, picture, status and its text, all kept as strings. The nested classes are filled by Gson
 * or their setters and read through getters.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class LekaiOrderMessageBean extends TUIMessageBean {

    private String showCode;
    private OrderInfo obj;

    public OrderInfo getObj() {
        return obj;
    }

    public String getShowCode() {
        return showCode;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // For a byte array, toString gives the array type and identity hash rather than its
        // content; the decoded text is logged two lines below.
        Log.i("CustomOrderMessageBean", "onProcessMessage: " + v2TIMMessage.getCustomElem().getData().toString());
        String data = new String(v2TIMMessage.getCustomElem().getData());
        TUIChatLog.d("CustomOrderMessageBean", "data = " + data);
        // An empty payload skips parsing, and obj and showCode keep their previous values.
        if (!TextUtils.isEmpty(data)) {
            try {
                // Gson maps the whole payload onto a new LekaiOrderMessageBean, and only its obj
                // and showCode are copied, with one parse per field. A failure, or a null result
                // from a JSON null payload, is caught and logged, so neither field changes.
                obj = new Gson().fromJson(data, LekaiOrderMessageBean.class).obj;
                showCode = new Gson().fromJson(data, LekaiOrderMessageBean.class).showCode;
            } catch (Exception e) {
                TUIChatLog.e("CustomOrderMessageBean", "exception e = " + e);
            }
        }
    }

    @Override
    public String onGetDisplayString() {
        return null;
    }

    public static class OrderInfo {

        /**
         * Bound from a JSON array named "adviseTab"; it stays null when the key is absent.
         */
        private AdviseTab[] adviseTab;
        private AdviseInfo adviseInfo;

        /**
         * Despite its name, this writes the adviseInfo field; no setter is named after adviseInfo.
         */
        public void setAdviseList(AdviseInfo adviseInfo) {
            this.adviseInfo = adviseInfo;
        }

        public AdviseTab[] getAdviseTab() {
            return adviseTab;
        }

        public void setAdviseTab(AdviseTab[] adviseTab) {
            this.adviseTab = adviseTab;
        }

        public AdviseInfo getAdviseInfo() {
            return adviseInfo;
        }
    }

    /**
     * One tab entry with a title and two URLs. LekaiShoppingMessageBean.OrderInfo reuses this
     * type.
     */
    public static class AdviseTab {

        private String title;
        private String jumpUrl;
        private String webUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    }

    /**
     * Price and status are strings, so the values are shown exactly as received, with no numeric
     * formatting or validation here.
     */
    public static class AdviseInfo {

        private String id;
        private String price;
        private String orderId;
        private String name;
        private String picture;
        private String status;
        private String statusText;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPicture() {
            return picture;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }
    }
}
