package com.syvevan.mvp.mine.bean;

/**
 * The property platform token.
 */
public class PropertyTokenBean {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
