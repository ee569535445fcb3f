/*
 * Plain holder for one location reading: longitude, latitude and type as strings plus a time value
 * held as a long, filled either through the setters or the four-argument constructor.
 */
package com.quamenia.ad;

public class LocationInfo {

    private String longitude;//经度
    private String latitude;//纬度
    private String type;
    private long time;

    public LocationInfo() {

    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Arguments come longitude first, then latitude, the reverse of the getter order, so swapped
     * values still compile without any error.
     */
    public LocationInfo(String longitude, String latitude, String type, long time) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.type = type;
        this.time = time;
    }
}
