/*
 * SendKey carries the details of sending a key to a phone number: the key's id and name, its
 * validity window, the role to grant and a note. Every field is a String, mapped from snake_case
 * JSON names where the names differ. The object can be handed between components as a Parcelable.
 * Its eight strings are written and read in one fixed order. No method checks the values, so any
 * field may be null or empty.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SendKey implements Parcelable {
    private String phone;
    /**
     * Maps JSON "key_id". The other annotated fields map their snake_case names the same way.
     */
    @SerializedName("key_id")
    private String keyId;
    @SerializedName("key_name")
    private String keyName;
    /**
     * The validity bounds are kept as raw strings, and this class does not parse or compare them.
     */
    @SerializedName("valid_begin")
    private String validBegin;
    @SerializedName("valid_end")
    private String validEnd;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    private String note;

    public String getKeyId() {
        return keyId;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getNote() {
        return note;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getValidBegin() {
        return validBegin;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setValidBegin(String validBegin) {
        this.validBegin = validBegin;
    }

    public void setValidEnd(String validEnd) {
        this.validEnd = validEnd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.keyId);
        dest.writeString(this.keyName);
        dest.writeString(this.validBegin);
        dest.writeString(this.validEnd);
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.note);
    }

    public SendKey() {
    }

    public SendKey(Parcel in) {
        this.phone = in.readString();
        this.keyId = in.readString();
        this.keyName = in.readString();
        this.validBegin = in.readString();
        this.validEnd = in.readString();
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.note = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild SendKey instances from a Parcel.
     */
    public static final Parcelable.Creator<SendKey> CREATOR = new Parcelable.Creator<SendKey>() {
        @Override
        public SendKey createFromParcel(Parcel source) {
            return new SendKey(source);
        }

        @Override
        public SendKey[] newArray(int size) {
            return new SendKey[size];
        }
    };
}
