package com.syvevan.entity;

/**
 * A lock password already issued to the user, with the time it was received.
 */
public class Password {
    private String password;
    private String time;

    public String getPassword() {
        return password;
    }

    public String getTime() {
        return time;
    }
}
