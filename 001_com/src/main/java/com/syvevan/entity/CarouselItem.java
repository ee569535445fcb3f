package com.syvevan.entity;

import java.io.Serializable;

/**
 * One banner picture of the community page; action says what a tap opens.
 */
@SuppressWarnings("unused")
public class CarouselItem implements Serializable {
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
