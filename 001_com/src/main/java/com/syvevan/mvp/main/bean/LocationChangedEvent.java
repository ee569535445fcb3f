package com.syvevan.mvp.main.bean;

/**
 * Posted (sticky) by LocationService with the phone's new position.
 */
public class LocationChangedEvent {
    private final double longitude;
    private final double latitude;

    public LocationChangedEvent(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
