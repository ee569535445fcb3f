package com.syvevan.mvp.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's own face record (users/resident): review status and the person's details. Status is
 * e.g. "PENDING_REVIEW", "REJECT" or "PASS".
 */
public class UserFaceInfo implements Serializable {
    private String status;
    private UserInfoBean user_info;

    public String getStatus() {
        return status;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    /**
     * One person with a face record: the user or an attached person.
     */
    public static class UserInfoBean implements Serializable {
        private String id;
        private String name;
        private String gender;
        private String gender_text;
        private String face_image;
        private String id_card_number;
        private String type;
        private String type_text;
        private String comment;
        private String status;
        private List<ResidentListBean> resident_list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getGender_text() {
            return gender_text;
        }

        public String getFace_image() {
            return face_image;
        }

        public String getId_card_number() {
            return id_card_number;
        }

        public String getType() {
            return type;
        }

        public String getType_text() {
            return type_text;
        }

        public String getComment() {
            return comment;
        }

        public String getStatus() {
            return status;
        }

        public List<ResidentListBean> getResident_list() {
            return resident_list;
        }

        public static class ResidentListBean implements Serializable {
            private String room_id;
            private String room_full_name;

            public String getRoom_id() {
                return room_id;
            }

            public String getRoom_full_name() {
                return room_full_name;
            }
        }
    }
}
