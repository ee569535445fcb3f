package com.syvevan.entity;

/**
 * A choice shown in a tag list (a goods spec, a repair or complaint tag).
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
