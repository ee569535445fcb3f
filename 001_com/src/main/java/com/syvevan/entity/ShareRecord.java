package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A shared key waiting to be claimed by QR code.
 */
@SuppressWarnings("unused")
public class ShareRecord implements Serializable {
    private String id;
    @SerializedName("key_name")
    private String keyName;
    @SerializedName("key_valid_begin")
    private String keyValidBegin;
    @SerializedName("key_valid_end")
    private String keyValidEnd;
    @SerializedName("valid_end")
    private String validEnd;
    @SerializedName("lock_type")
    private int lockType;
    private String note;
    private Role role;
    private User user;
    @SerializedName("auto_send")
    private boolean autoSend;

    public String getId() {
        return id;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getKeyValidBegin() {
        return keyValidBegin;
    }

    public String getKeyValidEnd() {
        return keyValidEnd;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public int getLockType() {
        return lockType;
    }

    public String getNote() {
        return note;
    }

    public Role getRole() {
        return role;
    }

    public User getUser() {
        return user;
    }

    public boolean isAutoSend() {
        return autoSend;
    }
}
