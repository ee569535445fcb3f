/*
 * Settings holds a key's unlock preferences: three on/off flags, the current unlock mode and the
 * array of allowed modes, each mapped from a snake_case JSON name. It is a Parcelable, so the
 * flags, the mode and the array go through a Parcel in one fixed order. Each flag has both a
 * get-style and an is-style getter returning the same field. No method checks that unlockMode
 * appears in unlockModeAllowed.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Settings implements Parcelable {
    @SerializedName("unlock_notification")
    private boolean unlockNotification;
    @SerializedName("unlock_sound")
    private boolean unlockSound;
    @SerializedName("connect_sound")
    private boolean connectSound;
    @SerializedName("unlock_mode")
    private int unlockMode;
    /**
     * May be null. writeIntArray and createIntArray keep a null array as null through a Parcel.
     */
    @SerializedName("unlock_mode_allowed")
    private int[] unlockModeAllowed;

    public boolean getConnectSound() {
        return connectSound;
    }

    public int getUnlockMode() {
        return unlockMode;
    }

    public int[] getUnlockModeAllowed() {
        return unlockModeAllowed;
    }

    public boolean getUnlockNotification() {
        return unlockNotification;
    }

    public boolean getUnlockSound() {
        return unlockSound;
    }

    /**
     * Same value as getConnectSound. The other is-style getters likewise mirror their get-style
     * pairs.
     */
    public boolean isConnectSound() {
        return connectSound;
    }

    public boolean isUnlockNotification() {
        return unlockNotification;
    }

    public boolean isUnlockSound() {
        return unlockSound;
    }

    public void setConnectSound(boolean connectSound) {
        this.connectSound = connectSound;
    }

    public void setUnlockMode(int unlockMode) {
        this.unlockMode = unlockMode;
    }

    public void setUnlockModeAllowed(int[] unlockModeAllowed) {
        this.unlockModeAllowed = unlockModeAllowed;
    }

    public void setUnlockNotification(boolean unlockNotification) {
        this.unlockNotification = unlockNotification;
    }

    public void setUnlockSound(boolean unlockSound) {
        this.unlockSound = unlockSound;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.unlockNotification ? (byte) 1 : (byte) 0);
        dest.writeByte(this.unlockSound ? (byte) 1 : (byte) 0);
        dest.writeByte(this.connectSound ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unlockMode);
        // writeIntArray writes the length first and then the elements, or -1 for null.
        dest.writeIntArray(this.unlockModeAllowed);
    }

    public Settings(boolean unlockNotification, boolean unlockSound, boolean connectSound, int unlockMode, int[] unlockModeAllowed) {
        this.unlockNotification = unlockNotification;
        this.unlockSound = unlockSound;
        this.connectSound = connectSound;
        this.unlockMode = unlockMode;
        this.unlockModeAllowed = unlockModeAllowed;
    }

    /**
     * Reads in the order writeToParcel wrote: the three flag bytes, the mode, then the array.
     */
    public Settings(Parcel in) {
        this.unlockNotification = in.readByte() != 0;
        this.unlockSound = in.readByte() != 0;
        this.connectSound = in.readByte() != 0;
        this.unlockMode = in.readInt();
        this.unlockModeAllowed = in.createIntArray();
    }

    public Settings() {
    }

    /**
     * Android's required creator for rebuilding Settings from a Parcel.
     */
    public static final Parcelable.Creator<Settings> CREATOR = new Parcelable.Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel source) {
            return new Settings(source);
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };
}
