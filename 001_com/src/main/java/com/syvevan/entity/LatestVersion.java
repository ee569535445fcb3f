package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The newest app version; updatePolicy "force" or "remind", updateAction "visit" or a download.
 */
@SuppressWarnings("unused")
public class LatestVersion implements Serializable {
    private String version;
    private String content;
    private String url;
    @SerializedName("update_policy")
    private String updatePolicy;
    @SerializedName("update_action")
    private String updateAction;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdatePolicy() {
        return updatePolicy;
    }

    public void setUpdatePolicy(String updatePolicy) {
        this.updatePolicy = updatePolicy;
    }

    public String getUpdateAction() {
        return updateAction;
    }
}
