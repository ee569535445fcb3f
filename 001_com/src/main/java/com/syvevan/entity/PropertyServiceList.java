package com.syvevan.entity;

import java.util.List;

/**
 * The property services of a community.
 */
@SuppressWarnings("unused")
public class PropertyServiceList {
    private List<PropertyService> services;

    public List<PropertyService> getServices() {
        return services;
    }
}
