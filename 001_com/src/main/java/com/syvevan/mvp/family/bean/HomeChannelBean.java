/*
 * Holds three int values that the constructor sets together. The constructor takes them in the
 * order imageUrl, scene_id, position_index, which differs from the field declaration order, so
 * swapping the last two arguments compiles but stores each value in the wrong field.
 */
package com.syvevan.mvp.family.bean;

public class HomeChannelBean {

    private int imageUrl;
    private int position_index;
    private int scene_id;

    public HomeChannelBean(int imageUrl, int scene_id, int position_index) {
        this.imageUrl = imageUrl;
        this.scene_id = scene_id;
        this.position_index = position_index;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public int getPosition_index() {
        return position_index;
    }

    public int getScene_id() {
        return scene_id;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPosition_index(int position_index) {
        this.position_index = position_index;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }
}
