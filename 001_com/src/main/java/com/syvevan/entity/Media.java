package com.syvevan.entity;

import java.io.Serializable;

/**
 * An uploaded picture.
 */
@SuppressWarnings("unused")
public class Media implements Serializable {
    private String id;
    private String src;
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
