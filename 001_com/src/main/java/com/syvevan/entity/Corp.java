package com.syvevan.entity;

/**
 * A property company (a lock's "corp", or the community a post list belongs to).
 */
@SuppressWarnings("unused")
public class Corp {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
