package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A lock as the server describes it. Type 0 is a Bluetooth lock; 1 and 6 are door locks, 4 a
 * lift controller.
 */
@SuppressWarnings("unused")
public class Lock implements Parcelable {
    private String id;
    private String name;
    private int type;
    private String model;
    @SerializedName("mac_address")
    private String macAddress;
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("protocol_version")
    private String protocolVersion;
    @SerializedName("cipher_id")
    private String cipherId;
    private Battery battery;
    private Corp corp;
    private Features features;
    @SerializedName("bind_by")
    private User bindBy;
    private Gateway gateway;
    @SerializedName("bind_gateway")
    private boolean bindGateway;
    @SerializedName("lock_bolt_timeout")
    private int lockBoltTimeout;

    public static class Battery {
        private int level;

        public int getLevel() {
            return level;
        }
    }

    public static class Feature {
        private boolean available;
        private int status;

        public boolean isAvailable() {
            return available;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class XgQrCode extends Feature {
        private String code;

        public String getCode() {
            return code;
        }
    }

    public static class LockInfo {
        @SerializedName("hardware_version")
        private String hardwareVersion;
        @SerializedName("software_version")
        private String softwareVersion;

        public String getHardwareVersion() {
            return hardwareVersion;
        }

        public String getSoftwareVersion() {
            return softwareVersion;
        }
    }

    /**
     * What the lock supports: passwords, a gateway, the XG QR code, binsite tags, and its
     * hardware/software versions.
     */
    public static class Features {
        private Feature password;
        private Feature gateway;
        @SerializedName("xg_qr_code")
        private XgQrCode xgQrCode;
        @SerializedName("binsite_tag")
        private Feature binsiteTag;
        @SerializedName("lock_info")
        private LockInfo lockInfo;

        public Feature getPassword() {
            return password;
        }

        public Feature getGateway() {
            return gateway;
        }

        public XgQrCode getXgQrCode() {
            return xgQrCode;
        }

        public Feature getBinsiteTag() {
            return binsiteTag;
        }

        public LockInfo getLockInfo() {
            return lockInfo;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * The server's key list gives the version as a JSON value of any type; it is kept as text.
     */
    public void setProtocolVersion(Object protocolVersion) {
        this.protocolVersion = protocolVersion == null ? null : String.valueOf(protocolVersion);
    }

    public String getCipherId() {
        return cipherId;
    }

    public void setCipherId(String cipherId) {
        this.cipherId = cipherId;
    }

    public Battery getBattery() {
        return battery;
    }

    public Corp getCorp() {
        return corp;
    }

    public Features getFeatures() {
        return features;
    }

    public User getBindBy() {
        return bindBy;
    }

    public Gateway getGateway() {
        return gateway;
    }

    public boolean isBindGateway() {
        return bindGateway;
    }

    public int getLockBoltTimeout() {
        return lockBoltTimeout;
    }

    public Lock() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The nested parts have no Parcel form of their own, so the whole lock travels as its JSON.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<Lock> CREATOR = new Parcelable.Creator<Lock>() {
        @Override
        public Lock createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Lock.class);
        }

        @Override
        public Lock[] newArray(int size) {
            return new Lock[size];
        }
    };
}
