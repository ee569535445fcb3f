package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An answer to a topic.
 */
public class Answer {
    private String id;
    private String content;
    @SerializedName("created_at")
    private long createdAt;
    private User user;
    private Topic topic;
    @SerializedName("like_count")
    private int likeCount;
    private boolean liked;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public User getUser() {
        return user;
    }

    public Topic getTopic() {
        return topic;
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
}
