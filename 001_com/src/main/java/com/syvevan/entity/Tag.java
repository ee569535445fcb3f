package com.syvevan.entity;

/**
 * A selectable label, e.g. a feedback type.
 */
public class Tag {
    private String name;

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
