package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A community post.
 */
@SuppressWarnings("unused")
public class Post implements Parcelable, Serializable {
    private String id;
    private String content;
    @SerializedName("created_at")
    private long createdAt;
    private User author;
    private List<Media> images;
    @SerializedName("like_count")
    private int likeCount;
    private boolean liked;
    @SerializedName("comment_count")
    private int commentCount;
    private boolean stick;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public User getAuthor() {
        return author;
    }

    public List<Media> getImages() {
        return images;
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

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isStick() {
        return stick;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Travels in a Parcel as its JSON.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Post.class);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };
}
