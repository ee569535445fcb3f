/*
 * Turns a custom chat message with a JSON payload into a bean that holds a guide card and a
 * display code. onProcessMessage decodes the custom element bytes into text, lets Gson map the
 * top-level "obj" and "showCode" keys onto a temporary instance of this class, and copies both
 * values into this one. GuideObject carries the card's name, picture and two URLs as plain
 * strings.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class LekaiLinkMessageBean extends TUIMessageBean {

    private GuideObject obj;
    private String showCode;

    public GuideObject getObj() {
        return obj;
    }

    public String getShowCode() {
        return showCode;
    }

    public void setObj(GuideObject obj) {
        this.obj = obj;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    @Override
    public String onGetDisplayString() {
        return null;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The bytes are decoded with the platform default charset, and an empty string skips
        // parsing entirely, so both fields keep whatever they held before.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        if(!TextUtils.isEmpty(data)) {
            try {
                // Any parse failure, including a payload of JSON null (which makes fromJson return
                // null), lands in the catch below before the first assignment, so obj and showCode
                // stay as they were.
                obj = new Gson().fromJson(data, LekaiLinkMessageBean.class).obj;
                showCode = new Gson().fromJson(data, LekaiLinkMessageBean.class).showCode;
            }catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Gson binds by field name, so the keys inside "obj" must be jumpUrl, name, picture and
     * webUrl; a missing key leaves that field null.
     */
    public static class GuideObject {
        private String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }

        private String name;

        public String getName() {
            return name;
        }

        private String picture;

        public String getPicture() {
            return picture;
        }

        private String webUrl;

        public String getWebUrl() {
            return webUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    }
}
