/*
 * Holds one banner entry as two ints, an id and a picUrl, both set by the constructor and
 * changeable through setters.
 */
package com.syvevan.mvp.main.bean;

//banner
public class BannerBean {

    private int id;
    /**
     * An int, not a URL string; it is stored and returned unchanged.
     */
    private int picUrl;

    public BannerBean(int id, int picUrl) {
        this.id = id;
        this.picUrl = picUrl;
    }

    public int getId() {
        return id;
    }

    public int getPicUrl() {
        return picUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicUrl(int picUrl) {
        this.picUrl = picUrl;
    }

}
