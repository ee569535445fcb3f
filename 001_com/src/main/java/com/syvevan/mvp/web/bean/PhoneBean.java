package com.syvevan.mvp.web.bean;

/**
 * A phone number the page asks the app to dial.
 */
public class PhoneBean {
    private String tel;

    public String getTel() {
        return tel;
    }
}
