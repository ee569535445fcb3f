package com.syvevan.entity;

import java.io.Serializable;

/**
 * A tag to choose (feedback, repair or complaint kind).
 */
@SuppressWarnings("unused")
public class Tag implements Serializable {
    private String name;

    public Tag() {
    }

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
