package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A lock found nearby, as the server describes it by MAC address, and whether a key may be asked for.
 */
public class DeviceInfo implements Parcelable {
    private String id;
    private String name;
    private int type;
    @SerializedName("corp_name")
    private String corpName;
    @SerializedName("get_key_by_scan")
    private GetKeyByScan getKeyByScan;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getCorpName() {
        return corpName;
    }

    public GetKeyByScan getGetKeyByScan() {
        return getKeyByScan;
    }

    public static class GetKeyByScan {
        private boolean allowed;
        @SerializedName("request_needed")
        private boolean requestNeeded;
        @SerializedName("request_fields")
        private List<String> requestFields;

        public boolean isAllowed() {
            return allowed;
        }

        public boolean isRequestNeeded() {
            return requestNeeded;
        }

        public List<String> getRequestFields() {
            return requestFields;
        }
    }

    public DeviceInfo() {
    }

    protected DeviceInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
        corpName = in.readString();
        if (in.readByte() != 0) {
            getKeyByScan = new GetKeyByScan();
            getKeyByScan.allowed = in.readByte() != 0;
            getKeyByScan.requestNeeded = in.readByte() != 0;
            getKeyByScan.requestFields = in.createStringArrayList();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(corpName);
        dest.writeByte((byte) (getKeyByScan != null ? 1 : 0));
        if (getKeyByScan != null) {
            dest.writeByte((byte) (getKeyByScan.allowed ? 1 : 0));
            dest.writeByte((byte) (getKeyByScan.requestNeeded ? 1 : 0));
            dest.writeStringList(getKeyByScan.requestFields);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
