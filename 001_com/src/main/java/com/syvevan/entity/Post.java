package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A community post.
 */
public class Post implements Parcelable, MultiItemEntity {
    private String id;
    private String content;
    @SerializedName("created_at")
    private long createdAt;
    private User author;
    private List<Media> images;
    @SerializedName("like_count")
    private int likeCount;
    @SerializedName("comment_count")
    private int commentCount;
    private boolean liked;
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

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isStick() {
        return stick;
    }

    /** 0: a stuck post, 1: a plain one. */
    @Override
    public int getItemType() {
        return stick ? 0 : 1;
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

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Post.class);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };
}
