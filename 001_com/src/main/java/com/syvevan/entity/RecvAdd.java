package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A delivery address.
 */
public class RecvAdd implements Parcelable {
    private String id;
    private String receiver;
    private String cellphone;
    private String province;
    private String city;
    private String district;
    private String address;
    @SerializedName("is_default")
    private boolean defaultAddress;

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public boolean isDefault() {
        return defaultAddress;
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

    public static final Creator<RecvAdd> CREATOR = new Creator<RecvAdd>() {
        @Override
        public RecvAdd createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), RecvAdd.class);
        }

        @Override
        public RecvAdd[] newArray(int size) {
            return new RecvAdd[size];
        }
    };
}
