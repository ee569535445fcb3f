package com.syvevan.mvp.propertorshopping.bean;

/**
 * Where a property banner leads: mode 1 a page path, mode 3 a template (content is its JSON).
 */
public class PorpertyBannerUrlBean {
    private int mode;
    private String name;
    private String content;

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
