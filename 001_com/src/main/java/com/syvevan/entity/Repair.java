package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A repair request and the property company's reply.
 */
public class Repair implements Parcelable {
    private String id;
    private String tag;
    private String desc;
    private String address;
    private List<String> images;
    private int status;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("reply_content")
    private String replyContent;
    @SerializedName("reply_at")
    private String replyAt;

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

    public List<String> getImages() {
        return images;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyAt() {
        return replyAt;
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

    public static final Creator<Repair> CREATOR = new Creator<Repair>() {
        @Override
        public Repair createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Repair.class);
        }

        @Override
        public Repair[] newArray(int size) {
            return new Repair[size];
        }
    };
}
