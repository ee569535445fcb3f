package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * An uploaded picture as the server lists it (id, address, size).
 */
public class Media implements Parcelable {
    private String id;
    private String src;
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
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

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Media.class);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
