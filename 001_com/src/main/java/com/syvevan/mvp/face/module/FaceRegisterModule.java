/*
 * Gson data holders for paged id/name lookups. Each of the four wrapper classes holds a list under
 * its own JSON key plus a "has_more" flag, and all four use the nested FaceData type for their
 * list entries. No logic lives here: values are filled by deserialization or the setters and read
 * back through the getters.
 */
package com.syvevan.mvp.face.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaceRegisterModule {

    /**
     * "floors": [
     * {
     * "id": "string",
     * "name": "string"
     * }
     * ],
     * "has_more": true
     */
    public static class Floors {

        /**
         * With no SerializedName annotation, Gson's default naming uses the field name "floors" as
         * the JSON key; a missing key leaves the list null rather than empty.
         */
        private List<FaceData> floors;
        /**
         * Mapped from the snake_case key "has_more"; when the key is absent it stays false.
         */
        @SerializedName("has_more") private boolean hasMore;

        public List<FaceData> getFloors() {
            return floors;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setFloors(List<FaceData> floors) {
            this.floors = floors;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }

    /**
     * "rooms": [
     * {
     * "id": "string",
     * "name": "string"
     * }
     * ],
     * "has_more": true
     */

    public static class Rooms {

        /**
         * Same shape as Floors; only the list key differs, here "rooms".
         */
        private List<FaceData> rooms;
        @SerializedName("has_more") private boolean hasMore;

        public List<FaceData> getRooms() {
            return rooms;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setRooms(List<FaceData> rooms) {
            this.rooms = rooms;
        }
    }

    /**
     * "units": [
     * {
     * "id": "string",
     * "name": "string"
     * }
     * ],
     * "has_more": true
     */
    public static class Units {

        /**
         * Same shape as Floors; only the list key differs, here "units".
         */
        private List<FaceData> units;
        @SerializedName("has_more") private boolean hasMore;

        public List<FaceData> getUnits() {
            return units;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setUnits(List<FaceData> units) {
            this.units = units;
        }
    }

    /**
     * "bldgs": [
     * {
     * "id": "string",
     * "name": "string"
     * }
     * ],
     * "has_more": true
     */
    public static class Bldgs {

        /**
         * Same shape as Floors; only the list key differs, here "bldgs".
         */
        private List<FaceData> bldgs;
        @SerializedName("has_more") private boolean hasMore;

        public List<FaceData> getBldgs() {
            return bldgs;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setBldgs(List<FaceData> bldgs) {
            this.bldgs = bldgs;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }

    /**
     * One list entry shared by all four wrappers; either field stays null when the JSON omits it.
     */
    public static class FaceData {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
