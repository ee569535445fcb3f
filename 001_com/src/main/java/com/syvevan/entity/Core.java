package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A key's secrets for the lock: the user password, the AES key and the authority.
 */
@SuppressWarnings("unused")
public class Core implements Parcelable {
    @SerializedName("user_pwd")
    private String userPwd;
    @SerializedName("aes_key")
    private String aesKey;
    private String authority;

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public Core() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userPwd);
        dest.writeString(this.aesKey);
        dest.writeString(this.authority);
    }

    public Core(Parcel in) {
        this.userPwd = in.readString();
        this.aesKey = in.readString();
        this.authority = in.readString();
    }

    public static final Parcelable.Creator<Core> CREATOR = new Parcelable.Creator<Core>() {
        @Override
        public Core createFromParcel(Parcel source) {
            return new Core(source);
        }

        @Override
        public Core[] newArray(int size) {
            return new Core[size];
        }
    };
}
