package com.syvevan.entity;

import java.io.Serializable;

/**
 * A temporary lock password and when it was taken.
 */
@SuppressWarnings("unused")
public class Password implements Serializable {
    private String password;
    private String time;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
