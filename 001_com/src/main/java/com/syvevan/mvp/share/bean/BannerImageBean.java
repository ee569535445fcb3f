/*
 * Wraps a single shareImage string, set at construction and replaceable later through its setter.
 */
package com.syvevan.mvp.share.bean;

public class BannerImageBean {
    private String shareImage;

    public BannerImageBean(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }
}
