/*
 * Parses a custom chat message that carries a shopping advice card and uses the card's title as
 * the message summary. onProcessMessage fills showCode and obj from the JSON payload through Gson.
 * OrderInfo holds the title, a list of ShoppingBean.AdviseListDTO entries and the same AdviseTab
 * array type that order messages use. Replies that quote this message are modelled with
 * LocationReplyQuoteBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.LocationReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.List;

public class LekaiShoppingMessageBean extends TUIMessageBean {

    private String showCode;
    private OrderInfo obj;

    public OrderInfo getObj() {
        return obj;
    }

    public String getShowCode() {
        return showCode;
    }

    @Override
    public String onGetDisplayString() {
        // obj stays null when the payload was empty or could not be parsed
        return obj == null ? null : obj.adviseTitle;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        Log.i("LekaiShoppingMessage", "onProcessMessage: " + v2TIMMessage.getCustomElem().getData().toString());
        String data = new String(v2TIMMessage.getCustomElem().getData());
        TUIChatLog.d("LekaiShoppingMessageBean", "data = " + data);
        // An empty payload skips parsing, leaving obj null on a fresh bean, so the display string
        // is null as well.
        if (!TextUtils.isEmpty(data)) {
            try {
                // Each field comes from its own parse of the payload into a temporary bean. A
                // failure is logged and leaves both fields unchanged.
                obj = new Gson().fromJson(data, LekaiShoppingMessageBean.class).obj;
                showCode = new Gson().fromJson(data, LekaiShoppingMessageBean.class).showCode;
            } catch (Exception e) {
                TUIChatLog.e("LekaiShoppingMessageBean", "exception e = " + e);
            }
        }
    }

    public void setObj(OrderInfo obj) {
        this.obj = obj;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return LocationReplyQuoteBean.class;
    }

    public static class OrderInfo {

        /**
         * onGetDisplayString returns this value, so it is the summary text of the message, or null
         * when the JSON has no adviseTitle.
         */
        private String adviseTitle;

        public String getAdviseTitle() {
            return adviseTitle;
        }

        public void setAdviseTitle(String adviseTitle) {
            this.adviseTitle = adviseTitle;
        }

        public List<ShoppingBean.AdviseListDTO> getAdviseList() {
            return adviseList;
        }

        public void setAdviseList(List<ShoppingBean.AdviseListDTO> adviseList) {
            this.adviseList = adviseList;
        }

        /**
         * Gson fills this list from the JSON array "adviseList", building one
         * ShoppingBean.AdviseListDTO per element.
         */
        private List<ShoppingBean.AdviseListDTO> adviseList;

        private LekaiOrderMessageBean.AdviseTab[] adviseTab;

        public void setAdviseTab(LekaiOrderMessageBean.AdviseTab[] adviseTab) {
            this.adviseTab = adviseTab;
        }

        public LekaiOrderMessageBean.AdviseTab[] getAdviseTab() {
            return adviseTab;
        }


    }

}
