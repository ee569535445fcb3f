package com.syvevan.mvp.aiim.bean;

/**
 * The chat user's settings; autoLogin: sign in to the chat service on its own.
 */
public class UserInfo {
    private static final UserInfo INSTANCE = new UserInfo();
    private boolean autoLogin;

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
