package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A delivery address; one is the default.
 */
@SuppressWarnings("unused")
public class RecvAdd implements Parcelable, Serializable {
    private String id;
    private String receiver;
    private String cellphone;
    private String province;
    private String city;
    private String district;
    private String address;
    @SerializedName("is_default")
    private boolean isDefault;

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
        return isDefault;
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

    public static final Parcelable.Creator<RecvAdd> CREATOR = new Parcelable.Creator<RecvAdd>() {
        @Override
        public RecvAdd createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), RecvAdd.class);
        }

        @Override
        public RecvAdd[] newArray(int size) {
            return new RecvAdd[size];
        }
    };
}
