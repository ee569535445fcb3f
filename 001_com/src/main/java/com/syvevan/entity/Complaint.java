package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A complaint to the property company and its reply; status 1 means replied.
 */
@SuppressWarnings("unused")
public class Complaint implements Parcelable, Serializable {
    private String id;
    private String tag;
    private String desc;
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

    public static final Parcelable.Creator<Complaint> CREATOR = new Parcelable.Creator<Complaint>() {
        @Override
        public Complaint createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Complaint.class);
        }

        @Override
        public Complaint[] newArray(int size) {
            return new Complaint[size];
        }
    };
}
