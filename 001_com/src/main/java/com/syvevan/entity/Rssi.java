/*
 * Rssi holds four int values named character, normal, quick and safe, and it can be carried in a
 * Parcel. The four ints are written and read in the same fixed order, so writeToParcel and the
 * Parcel constructor must change together. No method checks or limits the range of the values.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class Rssi implements Parcelable {
    private int character;
    private int normal;
    private int quick;
    private int safe;

    public int getCharacter() {
        return character;
    }

    public int getNormal() {
        return normal;
    }

    public int getQuick() {
        return quick;
    }

    public int getSafe() {
        return safe;
    }

    public void setCharacter(int character) {
        this.character = character;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public void setQuick(int quick) {
        this.quick = quick;
    }

    public void setSafe(int safe) {
        this.safe = safe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.character);
        dest.writeInt(this.normal);
        dest.writeInt(this.quick);
        dest.writeInt(this.safe);
    }

    public Rssi() {
    }

    public Rssi(Parcel in) {
        this.character = in.readInt();
        this.normal = in.readInt();
        this.quick = in.readInt();
        this.safe = in.readInt();
    }

    /**
     * Android uses this static creator to rebuild Rssi objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Rssi> CREATOR = new Parcelable.Creator<Rssi>() {
        @Override
        public Rssi createFromParcel(Parcel source) {
            return new Rssi(source);
        }

        @Override
        public Rssi[] newArray(int size) {
            return new Rssi[size];
        }
    };
}
