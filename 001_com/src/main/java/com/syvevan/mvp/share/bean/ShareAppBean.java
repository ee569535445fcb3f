package com.syvevan.mvp.share.bean;

/**
 * The app share card (share-app): its name, text, image and download page.
 */
public class ShareAppBean {
    private String name;
    private String content;
    private String image_url;
    private String android_url;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getAndroid_url() {
        return android_url;
    }
}
