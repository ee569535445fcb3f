package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One unlock of a lock.
 */
@SuppressWarnings("unused")
public class UnlockRecord implements Serializable {
    private String action;
    private String time;
    @SerializedName("unlock_type")
    private String unlockType;
    private User user;

    public String getAction() {
        return action;
    }

    public String getTime() {
        return time;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public User getUser() {
        return user;
    }
}
