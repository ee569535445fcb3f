package com.syvevan.entity;

/**
 * The community's mall; type 1 opens the url in the app.
 */
@SuppressWarnings("unused")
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
