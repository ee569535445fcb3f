package com.syvevan.entity;

import java.io.Serializable;

/**
 * A life service tile; action "redirect_url" opens target.
 */
@SuppressWarnings("unused")
public class LifeService implements Serializable {
    private String type;
    private String image;
    private String action;
    private String target;

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }
}
