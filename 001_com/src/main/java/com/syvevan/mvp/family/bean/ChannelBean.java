/*
 * Pairs a name with an int picture value and a height. The constructor sets only picUrl and name,
 * so height stays 0 until setHeight is called.
 */
package com.syvevan.mvp.family.bean;

public class ChannelBean {
    private int height;
    private int picUrl;
    private String name;

    public ChannelBean(int picUrl, String name) {
        this.picUrl = picUrl;
        this.name = name;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public int getPicUrl() {
        return picUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(int picUrl) {
        this.picUrl = picUrl;
    }
}
