package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the user's comments or replies; type 2 is a reply.
 */
@SuppressWarnings("unused")
public class MyComment implements Serializable {
    private String content;
    @SerializedName("created_at")
    private String createdAt;
    private int type;
    private Post post;
    @SerializedName("to_user")
    private User toUser;

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getType() {
        return type;
    }

    public Post getPost() {
        return post;
    }

    public User getToUser() {
        return toUser;
    }
}
