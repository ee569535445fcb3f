package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The key's "package" object as the server sends it; the app stores and passes it on unread.
 */
public class PackageBean implements Parcelable {

    public PackageBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public PackageBean(Parcel in) {
    }

    public static final Parcelable.Creator<PackageBean> CREATOR = new Parcelable.Creator<PackageBean>() {
        @Override
        public PackageBean createFromParcel(Parcel source) {
            return new PackageBean(source);
        }

        @Override
        public PackageBean[] newArray(int size) {
            return new PackageBean[size];
        }
    };
}
