package com.syvevan.entity;

/**
 * A URL the server hands out.
 */
@SuppressWarnings("unused")
public class JsonUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
