package com.syvevan.entity;

/**
 * A life-service banner item: its image, and what a tap does (action "redirect_url" with type
 * "h5_page" opens target).
 */
public class LifeService {
    private String image;
    private String action;
    private String type;
    private String target;

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }
}
