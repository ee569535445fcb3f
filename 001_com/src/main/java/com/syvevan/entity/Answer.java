package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An answer to a community topic.
 */
@SuppressWarnings("unused")
public class Answer implements Serializable {
    private String id;
    private String content;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("like_count")
    private int likeCount;
    private boolean liked;
    private Topic topic;
    private User user;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public Topic getTopic() {
        return topic;
    }

    public User getUser() {
        return user;
    }
}
