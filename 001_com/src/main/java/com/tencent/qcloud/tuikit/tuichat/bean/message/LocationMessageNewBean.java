/*
 * Holds a location advice as an AdviseObjDTO with a place name, latitude and longitude, plus a
 * list of tab labels. It has no logic of its own, and values are set and read through accessors.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import java.util.List;

public class LocationMessageNewBean {

    private AdviseObjDTO adviseObj;
    private List<String> adviseTabs;

    public AdviseObjDTO getAdviseObj() {
        return adviseObj;
    }

    public void setAdviseObj(AdviseObjDTO adviseObj) {
        this.adviseObj = adviseObj;
    }

    public List<String> getAdviseTabs() {
        return adviseTabs;
    }

    public void setAdviseTabs(List<String> adviseTabs) {
        this.adviseTabs = adviseTabs;
    }

    public static class AdviseObjDTO {

        /**
         * The coordinates are stored as strings, so any numeric conversion or range check is left
         * to whoever reads them.
         */
        private String latitude;
        private String locationName;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

}
