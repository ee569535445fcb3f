package com.syvevan.entity;

/**
 * The launch screen picture the server offers; the splash caches it for the next start.
 */
public class SplashScreen {
    private String image;

    public String getImage() {
        return image;
    }
}
