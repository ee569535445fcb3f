/*
 * Holds a token record: an id, the token string, an update time as a long and a server code, read
 * and written only through plain accessors.
 */
package com.syvevan.mvp.main.bean;

public class CommunityTokenBean {
    private String id;
    private String toKen;
    /**
     * A primitive long that defaults to 0, so a record never given a time reads as 0.
     */
    private long updateTime;
    private String serverCode;
    public String getId() {
        return id;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getToKen() {
        return toKen;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setToKen(String toKen) {
        this.toKen = toKen;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
