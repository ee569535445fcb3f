/*
 * Holds two strings, a cache key and an image URL, which are set and read directly with no checks,
 * so either may be null.
 */
package com.syvevan.mvp.mine.bean;

public class FaceImageBean {

    private String cache_key;
    private String image_url;

    public String getCache_key() {
        return cache_key;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setCache_key(String cache_key) {
        this.cache_key = cache_key;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
