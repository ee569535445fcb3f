package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A property company (a lock's "corp", or the community a post list belongs to).
 */
@SuppressWarnings("unused")
public class Corp implements Parcelable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Corp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public Corp(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Corp> CREATOR = new Parcelable.Creator<Corp>() {
        @Override
        public Corp createFromParcel(Parcel source) {
            return new Corp(source);
        }

        @Override
        public Corp[] newArray(int size) {
            return new Corp[size];
        }
    };
}
