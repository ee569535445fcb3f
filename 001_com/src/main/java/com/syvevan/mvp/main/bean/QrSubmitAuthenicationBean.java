/*
 * Bundles a floor name with a list of room entries, each a room_id and identity pair. Both classes
 * implement Serializable, so an instance can be serialized whole with its rooms.
 */
package com.syvevan.mvp.main.bean;

import java.io.Serializable;
import java.util.List;

public class QrSubmitAuthenicationBean implements Serializable {

    private String floorName;
    /**
     * Java serialization succeeds only if the list's runtime class and its elements are
     * serializable; RoomListBean is, and ArrayList is.
     */
    private List<RoomListBean> room_list;

    public QrSubmitAuthenicationBean(String floorName, List<RoomListBean> room_list) {
        this.floorName = floorName;
        this.room_list = room_list;
    }

    public String getFloorName() {
        return floorName;
    }

    public List<RoomListBean> getRoom_list() {
        return room_list;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setRoom_list(List<RoomListBean> room_list) {
        this.room_list = room_list;
    }

    public static class RoomListBean implements Serializable {

        private String identity;
        private String room_id;

        /**
         * Takes room_id first and identity second, the reverse of the field declarations; both are
         * Strings, so swapped arguments still compile.
         */
        public RoomListBean(String room_id, String identity) {
            this.room_id = room_id;
            this.identity = identity;
        }

        public String getIdentity() {
            return identity;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }
    }
}
