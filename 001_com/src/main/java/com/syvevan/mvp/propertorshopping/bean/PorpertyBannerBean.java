package com.syvevan.mvp.propertorshopping.bean;

/**
 * A banner of the property tab: its picture, and the app whose page it opens.
 */
public class PorpertyBannerBean {
    private String image;
    private String bindAppId;

    public PorpertyBannerBean(String image, String bindAppId) {
        this.image = image;
        this.bindAppId = bindAppId;
    }

    public String getImage() {
        return image;
    }

    public String getBindAppId() {
        return bindAppId;
    }
}
