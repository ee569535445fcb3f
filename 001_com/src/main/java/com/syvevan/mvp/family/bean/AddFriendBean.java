package com.syvevan.mvp.family.bean;

import java.util.List;

/**
 * One page of game users that may be added as friends.
 */
public class AddFriendBean {
    private List<RowsDTO> rows;

    public List<RowsDTO> getRows() {
        return rows;
    }

    public static class RowsDTO {
        private String id;
        private String nickname;
        private String headImgUrl;
        private boolean add;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public boolean isAdd() {
            return add;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }
    }
}
