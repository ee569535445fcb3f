package com.syvevan.entity;

/**
 * A banner item of the community feed; action reads "post:ID" or "visit:URL".
 */
public class CarouselItem {
    private String image;
    private String text;
    private String action;

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }
}
