package com.syvevan.entity;

import java.util.List;

/**
 * The services of a community.
 */
public class PropertyServiceList {
    private List<PropertyService> services;

    public List<PropertyService> getServices() {
        return services;
    }
}
