package com.syvevan.mvp.main.bean;

/**
 * A visitor password generated for a key case.
 */
public class GetPassWordsBean {
    private String password;

    public String getPassword() {
        return password;
    }
}
