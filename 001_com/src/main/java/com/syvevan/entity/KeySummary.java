package com.syvevan.entity;

/**
 * A key's id and version, to find changed keys.
 */
@SuppressWarnings("unused")
public class KeySummary {
    private String id;
    private int version;

    public String getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }
}
