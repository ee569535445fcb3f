package com.syvevan.entity;

import java.io.Serializable;

/**
 * A service of the property company and whether it is open in this community.
 */
@SuppressWarnings("unused")
public class CorpService implements Serializable {
    private String codename;
    private boolean opened;

    public String getCodename() {
        return codename;
    }

    public boolean isOpened() {
        return opened;
    }
}
