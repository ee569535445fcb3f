package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A comment or reply of the signed-in user, with the post it belongs to.
 */
public class MyComment {
    private String id;
    private String content;
    @SerializedName("created_at")
    private String createdAt;
    private int type;
    @SerializedName("to_user")
    private User toUser;
    private Post post;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getType() {
        return type;
    }

    public User getToUser() {
        return toUser;
    }

    public Post getPost() {
        return post;
    }
}
