package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A reply to a comment; replyType 1 is a reply to another reply (toUser).
 */
@SuppressWarnings("unused")
public class Reply implements Serializable {
    private String id;
    private String content;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("like_count")
    private int likeCount;
    private boolean liked;
    @SerializedName("reply_type")
    private int replyType;
    private int status;
    private User user;
    @SerializedName("to_user")
    private User toUser;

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

    public int getReplyType() {
        return replyType;
    }

    public int getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }

    public User getToUser() {
        return toUser;
    }
}
