package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A repair request and its reply; status 1 means replied.
 */
@SuppressWarnings("unused")
public class Repair implements Parcelable, Serializable {
    private String id;
    private String tag;
    private String desc;
    private String address;
    @SerializedName("created_at")
    private String createdAt;
    private List<Media> images;
    @SerializedName("reply_content")
    private String replyContent;
    @SerializedName("reply_at")
    private String replyAt;
    private int status;

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }

    public String getAddress() {
        return address;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<Media> getImages() {
        return images;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyAt() {
        return replyAt;
    }

    public int getStatus() {
        return status;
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

    public static final Parcelable.Creator<Repair> CREATOR = new Parcelable.Creator<Repair>() {
        @Override
        public Repair createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Repair.class);
        }

        @Override
        public Repair[] newArray(int size) {
            return new Repair[size];
        }
    };
}
