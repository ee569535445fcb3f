package com.syvevan.mvp.newkey.bean;

/**
 * The user picked the key at this position of the key list.
 */
public class SelectKeyEvnet {
    private final int position;

    public SelectKeyEvnet(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
