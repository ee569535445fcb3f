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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<Corp> CREATOR = new Creator<Corp>() {
        @Override
        public Corp createFromParcel(Parcel in) {
            Corp corp = new Corp();
            corp.id = in.readString();
            corp.name = in.readString();
            return corp;
        }

        @Override
        public Corp[] newArray(int size) {
            return new Corp[size];
        }
    };
}
