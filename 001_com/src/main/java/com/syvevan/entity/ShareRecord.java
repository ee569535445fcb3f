package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A key offered through a QR code: the key it gives, who made it and until when the code is valid.
 */
public class ShareRecord {
    private String id;
    @SerializedName("key_name")
    private String keyName;
    @SerializedName("lock_type")
    private int lockType;
    private Role role;
    @SerializedName("key_valid_begin")
    private String keyValidBegin;
    @SerializedName("key_valid_end")
    private String keyValidEnd;
    @SerializedName("valid_end")
    private String validEnd;
    private String note;
    private User user;
    @SerializedName("auto_send")
    private boolean autoSend;

    public String getId() {
        return id;
    }

    public String getKeyName() {
        return keyName;
    }

    public int getLockType() {
        return lockType;
    }

    public Role getRole() {
        return role;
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

    public String getNote() {
        return note;
    }

    public User getUser() {
        return user;
    }

    public boolean isAutoSend() {
        return autoSend;
    }
}
