package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A key's unlock settings: the signal strengths (rssi) and, for lift keys, the floors (ec).
 */
@SuppressWarnings("unused")
public class Config implements Parcelable {
    private Rssi rssi;
    private EC ec;

    public Rssi getRssi() {
        return rssi;
    }

    public void setRssi(Rssi rssi) {
        this.rssi = rssi;
    }

    public EC getEc() {
        return ec;
    }

    public void setEc(EC ec) {
        this.ec = ec;
    }

    /**
     * The lift controller's settings: its unique number and the floors this key may call.
     */
    public static class EC {
        @SerializedName("unique_num")
        private String uniqueNum;
        private List<Floor> floors;

        public String getUniqueNum() {
            return uniqueNum;
        }

        public List<Floor> getFloors() {
            return floors;
        }

        public void setFloors(List<Floor> floors) {
            this.floors = floors;
        }
    }

    public static class Floor {
        private String name;
        private int numbers;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumbers() {
            return numbers;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }
    }

    public Config() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.rssi, flags);
        dest.writeString(new Gson().toJson(this.ec));
    }

    public Config(Parcel in) {
        this.rssi = in.readParcelable(Rssi.class.getClassLoader());
        this.ec = new Gson().fromJson(in.readString(), EC.class);
    }

    public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            return new Config(source);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
