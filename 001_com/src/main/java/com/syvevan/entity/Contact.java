package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A phone contact to send a key to; status is the sending state.
 */
@SuppressWarnings("unused")
public class Contact implements Serializable {
    private String name;
    @SerializedName("phone_number")
    private String phoneNumber;
    private int status;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
