/*
 * Pairs a name with an Integer kept in imgUrl. Despite its name, imgUrl is not a URL string, and
 * it may be null.
 */
package com.syvevan.mvp.share.bean;

public class ShareApplyBean {
    private String name;
    private Integer imgUrl;

    public ShareApplyBean(String name, Integer imgUrl) {
        this.name = name;
        this.imgUrl = imgUrl;
    }

    public Integer getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setImgUrl(Integer imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
