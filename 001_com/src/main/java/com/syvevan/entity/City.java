package com.syvevan.entity;

/**
 * A province, city or district of the address picker.
 */
@SuppressWarnings("unused")
public class City {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
