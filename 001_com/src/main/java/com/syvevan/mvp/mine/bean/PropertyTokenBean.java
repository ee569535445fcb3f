package com.syvevan.mvp.mine.bean;

/**
 * The property service's access token for the user's H5 pages.
 */
public class PropertyTokenBean {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
