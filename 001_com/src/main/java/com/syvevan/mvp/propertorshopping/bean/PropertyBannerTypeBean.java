package com.syvevan.mvp.propertorshopping.bean;

/**
 * The template a banner of mode 3 names.
 */
public class PropertyBannerTypeBean {
    private String alias;

    public String getAlias() {
        return alias;
    }
}
