package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the key's "keys" list as the server sends it; the app stores and passes it on unread.
 */
public class PackageKey implements Parcelable {

    public PackageKey() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public PackageKey(Parcel in) {
    }

    public static final Parcelable.Creator<PackageKey> CREATOR = new Parcelable.Creator<PackageKey>() {
        @Override
        public PackageKey createFromParcel(Parcel source) {
            return new PackageKey(source);
        }

        @Override
        public PackageKey[] newArray(int size) {
            return new PackageKey[size];
        }
    };
}
