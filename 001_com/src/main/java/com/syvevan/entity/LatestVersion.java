package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The newest published version from the update check: update_policy "force" or "remind",
 * update_action "visit" or "download".
 */
public class LatestVersion {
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
