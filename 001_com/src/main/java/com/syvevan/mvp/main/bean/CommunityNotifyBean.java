/*
 * Carries a new-message notification summary: a text abstract, a count and a creation time string,
 * filled by Gson or by the setters.
 */
package com.syvevan.mvp.main.bean;

import com.google.gson.annotations.SerializedName;

//新消息通知bean
public class CommunityNotifyBean {
    /**
     * Gson maps the JSON key "abstract" to abstractX, because abstract is a Java keyword and can't
     * be a field name.
     */
    @SerializedName("abstract")
    private String abstractX;
    private int count;
    private String created_at;

    public String getAbstractX() {
        return abstractX;
    }

    public int getCount() {
        return count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
