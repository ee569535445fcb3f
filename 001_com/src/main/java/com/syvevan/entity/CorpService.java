package com.syvevan.entity;

/**
 * A service a community offers (repairs, complaints, bulletins ...) and whether it is opened.
 */
public class CorpService {
    private String codename;
    private boolean opened;

    public String getCodename() {
        return codename;
    }

    public boolean isOpened() {
        return opened;
    }
}
