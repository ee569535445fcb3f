package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The role a key gives its holder: what it may unlock and whether it may share or manage keys.
 */
@SuppressWarnings("unused")
public class Role implements Parcelable, Serializable {
    private String id;
    private String name;
    @SerializedName("share_type")
    private int shareType;
    @SerializedName("share_quota")
    private int shareQuota;
    @SerializedName("unlock_type")
    private int unlockType;
    @SerializedName("unlock_quota")
    private int unlockQuota;
    private int range;
    @SerializedName("can_manage_other_keys")
    private boolean canManageOtherKeys;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getShareType() {
        return shareType;
    }

    public int getShareQuota() {
        return shareQuota;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public int getUnlockQuota() {
        return unlockQuota;
    }

    public int getRange() {
        return range;
    }

    public boolean isCanManageOtherKeys() {
        return canManageOtherKeys;
    }

    public Role() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.shareType);
        dest.writeInt(this.shareQuota);
        dest.writeInt(this.unlockType);
        dest.writeInt(this.unlockQuota);
        dest.writeInt(this.range);
        dest.writeByte(this.canManageOtherKeys ? (byte) 1 : (byte) 0);
    }

    public Role(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.shareType = in.readInt();
        this.shareQuota = in.readInt();
        this.unlockType = in.readInt();
        this.unlockQuota = in.readInt();
        this.range = in.readInt();
        this.canManageOtherKeys = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Role> CREATOR = new Parcelable.Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel source) {
            return new Role(source);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };
}
