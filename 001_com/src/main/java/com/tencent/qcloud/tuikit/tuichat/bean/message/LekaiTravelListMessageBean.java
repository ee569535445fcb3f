/*
 * Parses a custom chat message that carries a list of travel advice. onProcessMessage reads the
 * payload as a generic map, takes its "obj" entry and binds that subtree onto a fresh
 * LekaiTravelListMessageBean. It then copies the title, tabs and list into this instance. The
 * title also becomes the message extra and the display string, and replies quote the message with
 * TextReplyQuoteBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class LekaiTravelListMessageBean extends TUIMessageBean {

    private String adviseTitle;
    private List<String> adviseTabs;
    private List<AdviseListDTO> adviseList;

    public void setAdviseTitle(String adviseTitle) {
        this.adviseTitle = adviseTitle;
    }

    public void setAdviseList(List<AdviseListDTO> adviseList) {
        this.adviseList = adviseList;
    }

    public String getAdviseTitle() {
        return adviseTitle;
    }

    public List<AdviseListDTO> getAdviseList() {
        return adviseList;
    }

    public List<String> getAdviseTabs() {
        return adviseTabs;
    }

    public void setAdviseTabs(List<String> adviseTabs) {
        this.adviseTabs = adviseTabs;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        //关键字段解析到Bean成员
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        // A missing or empty payload returns early, leaving the fields and the extra untouched.
        if (customElem == null || customElem.getData() == null || customElem.getData().length == 0) {
            return;
        }
        String data = new String(customElem.getData());
        //1、解析业务字段放置到extra
        //2、解析业务字段放置到成员
        Gson gson = new Gson();
        HashMap<String, Object> customMap = null;
        try {
            // Invalid JSON is swallowed and customMap stays null, so the extra is set to "" below
            // and the fields are not changed.
            customMap = gson.fromJson(data, HashMap.class);
        } catch (JsonSyntaxException e) {
        }
        String extra = "";
        if (customMap != null) {
            Object customObj = customMap.get("obj");
            // A payload with no "obj" key, or with "obj": null, throws NullPointerException here,
            // and this method does not catch it.
            Objects.requireNonNull(customObj);
            // toJsonTree turns the untyped map value back into a JSON tree so Gson can bind the
            // keys adviseTitle, adviseTabs and adviseList to typed fields.
            LekaiTravelListMessageBean customInfo = gson.fromJson(gson.toJsonTree(customObj),  LekaiTravelListMessageBean.class);
            // If "obj" has no adviseTitle, extra becomes null rather than "".
            extra = customInfo.getAdviseTitle();
            setAdviseTitle(extra);
            setAdviseTabs(customInfo.getAdviseTabs());
            setAdviseList(customInfo.getAdviseList());
        }
        // This runs on both paths. For example, an unparsable payload sets the extra to "" while
        // the title stays as it was.
        setExtra(extra);

    }

    @Override
    public String onGetDisplayString() {
        return adviseTitle;
    }

    /**
     * One advice entry, with its text in the "advise" key.
     */
    public static class AdviseListDTO {

        private String advise;

        public String getAdvise() {
            return advise;
        }

        public void setAdvise(String advise) {
            this.advise = advise;
        }
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return TextReplyQuoteBean.class;
    }
}
