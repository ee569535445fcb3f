package com.syvevan.mvp.mine.bean;

import java.util.List;

/**
 * The rooms a resident may pick for a face record (users/resident-room).
 */
public class ResidentRoomBean {
    private List<RoomListBean> room_list;

    public List<RoomListBean> getRoom_list() {
        return room_list;
    }

    public static class RoomListBean {
        private String id;
        private String room_id;
        private String room_full_name;

        public String getId() {
            return id;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getRoom_full_name() {
            return room_full_name;
        }
    }
}
