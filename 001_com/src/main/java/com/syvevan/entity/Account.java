package com.syvevan.entity;

/**
 * The signed-in account as ZkApp keeps it between starts: the profile, the tokens and when the
 * token expires (epoch ms).
 */
public class Account {
    private String id;
    private User user;
    private String token;
    private String superUserToken;
    private long expiresIn;

    public Account() {
    }

    public Account(String id, User user, String token, String superUserToken, long expiresIn) {
        this.id = id;
        this.user = user;
        this.token = token;
        this.superUserToken = superUserToken;
        this.expiresIn = expiresIn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSuperUserToken() {
        return superUserToken;
    }

    public void setSuperUserToken(String superUserToken) {
        this.superUserToken = superUserToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
