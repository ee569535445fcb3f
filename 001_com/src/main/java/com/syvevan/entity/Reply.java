package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A reply under a comment.
 */
public class Reply implements Parcelable {
    private String id;
    private String content;
    @SerializedName("created_at")
    private long createdAt;
    private User user;
    @SerializedName("to_user")
    private User toUser;
    @SerializedName("like_count")
    private int likeCount;
    private boolean liked;
    private int status;
    @SerializedName("reply_type")
    private int replyType;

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

    public User getToUser() {
        return toUser;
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

    public int getStatus() {
        return status;
    }

    public int getReplyType() {
        return replyType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON form, the same shape the server sends. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Reply> CREATOR = new Creator<Reply>() {
        @Override
        public Reply createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Reply.class);
        }

        @Override
        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };
}
