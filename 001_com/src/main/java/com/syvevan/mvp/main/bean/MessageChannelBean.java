/*
 * Holds one message channel entry for display: an int picUrl, a name, a count, a description and a
 * time string, all set at once by the constructor.
 */
package com.syvevan.mvp.main.bean;

public class MessageChannelBean {
    /**
     * An int, not a string; it is stored and returned unchanged.
     */
    private int picUrl;
    private String name;
    private int count;
    private String des;
    /**
     * Free text; nothing here parses it or sorts by it.
     */
    private String time;

    public MessageChannelBean(int picUrl, String name, int count, String des, String time) {
        this.picUrl = picUrl;
        this.name = name;
        this.count = count;
        this.des = des;
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public String getDes() {
        return des;
    }

    public String getName() {
        return name;
    }

    public int getPicUrl() {
        return picUrl;
    }

    public String getTime() {
        return time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(int picUrl) {
        this.picUrl = picUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
