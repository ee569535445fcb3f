package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The account's profile as the server sends it ("profile") and as ZkApp caches it.
 */
@SuppressWarnings("unused")
public class User implements Parcelable, Serializable {
    private String id;
    @SerializedName("screen_name")
    private String screenName;
    private String avatar;
    private String phone;
    @SerializedName("bind_phone")
    private boolean bindPhone;
    @SerializedName("bind_weixin")
    private boolean bindWeixin;
    @SerializedName("set_pwd")
    private boolean setPwd;

    public User() {
    }

    public User(String id, String screenName, String avatar, String phone, boolean bindPhone, boolean bindWeixin, boolean setPwd) {
        this.id = id;
        this.screenName = screenName;
        this.avatar = avatar;
        this.phone = phone;
        this.bindPhone = bindPhone;
        this.bindWeixin = bindWeixin;
        this.setPwd = setPwd;
    }

    public String getId() {
        return id;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The same phone number as getPhone.
     */
    public String getPhoneNum() {
        return phone;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public boolean isBindWeixin() {
        return bindWeixin;
    }

    public boolean isSetPwd() {
        return setPwd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.screenName);
        dest.writeString(this.avatar);
        dest.writeString(this.phone);
        dest.writeByte(this.bindPhone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bindWeixin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.setPwd ? (byte) 1 : (byte) 0);
    }

    public User(Parcel in) {
        this.id = in.readString();
        this.screenName = in.readString();
        this.avatar = in.readString();
        this.phone = in.readString();
        this.bindPhone = in.readByte() != 0;
        this.bindWeixin = in.readByte() != 0;
        this.setPwd = in.readByte() != 0;
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
