package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A lock gateway; status 1 means online.
 */
@SuppressWarnings("unused")
public class Gateway implements Parcelable {
    private String id;
    private String name;
    @SerializedName("mac_address")
    private String macAddress;
    private int status;
    @SerializedName("setup_at")
    private String setupAt;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getStatus() {
        return status;
    }

    public String getSetupAt() {
        return setupAt;
    }

    public Gateway() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.macAddress);
        dest.writeInt(this.status);
        dest.writeString(this.setupAt);
    }

    public Gateway(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.macAddress = in.readString();
        this.status = in.readInt();
        this.setupAt = in.readString();
    }

    public static final Parcelable.Creator<Gateway> CREATOR = new Parcelable.Creator<Gateway>() {
        @Override
        public Gateway createFromParcel(Parcel source) {
            return new Gateway(source);
        }

        @Override
        public Gateway[] newArray(int size) {
            return new Gateway[size];
        }
    };
}
