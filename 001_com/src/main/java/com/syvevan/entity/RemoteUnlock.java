/*
 * RemoteUnlock describes a remote unlock request: a type, the lock it targets, a visitor, and two
 * long timestamps mapped from snake_case JSON names. It travels between components as a
 * Parcelable. writeToParcel and the Parcel constructor use the same five-field order. The nested
 * Lock class holds only an id and a name. Inside this class the name Lock refers to that nested
 * class, not to the package-level entity of the same name.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RemoteUnlock implements Parcelable {
    private String type;
    private Lock lock;
    private String visitor;
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("call_at")
    private long callAt;

    public long getCallAt() {
        return callAt;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public Lock getLock() {
        return lock;
    }

    public String getType() {
        return type;
    }

    public String getVisitor() {
        return visitor;
    }

    public void setCallAt(long callAt) {
        this.callAt = callAt;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLock(Lock lock) {
        this.lock = lock;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeParcelable(this.lock, flags);
        dest.writeString(this.visitor);
        dest.writeLong(this.expireTime);
        dest.writeLong(this.callAt);
    }

    public RemoteUnlock() {
    }

    public RemoteUnlock(Parcel in) {
        this.type = in.readString();
        // Lock resolves to RemoteUnlock.Lock, so the nested class's loader and CREATOR are used
        // here.
        this.lock = in.readParcelable(Lock.class.getClassLoader());
        this.visitor = in.readString();
        this.expireTime = in.readLong();
        this.callAt = in.readLong();
    }

    /**
     * Smaller Lock shape for this payload, with only id and name, both written and read in that
     * order.
     */
    public static class Lock implements Parcelable {
        private String id;
        private String name;

        public Lock() {
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        public Lock(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        public static final Creator<Lock> CREATOR = new Creator<Lock>() {
            @Override
            public Lock createFromParcel(Parcel source) {
                return new Lock(source);
            }

            @Override
            public Lock[] newArray(int size) {
                return new Lock[size];
            }
        };
    }


    /**
     * Required by Android under this exact name to rebuild RemoteUnlock instances from a Parcel.
     */
    public static final Parcelable.Creator<RemoteUnlock> CREATOR = new Parcelable.Creator<RemoteUnlock>() {
        @Override
        public RemoteUnlock createFromParcel(Parcel source) {
            return new RemoteUnlock(source);
        }

        @Override
        public RemoteUnlock[] newArray(int size) {
            return new RemoteUnlock[size];
        }
    };
}
