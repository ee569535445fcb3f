package com.syvevan.entity;

/**
 * The mall page of a community: type 1 opens its web address.
 */
public class Mall {
    private String name;
    private int type;
    private String url;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
