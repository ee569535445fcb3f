package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An uploaded picture as the media service answers it: its id (what feedback and posts send) and
 * its address.
 */
public class Media {
    private String id;
    @SerializedName(value = "url", alternate = {"src"})
    private String src;

    public String getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }
}
