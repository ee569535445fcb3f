package com.brarolia.library.http.model;

public class GetRoomIdByCipherIdResponse extends BaseResponse<GetRoomIdByCipherIdResponse.DataBean> {

    public static class DataBean {
        private String roomId;
        private String keyId;

        public String getRoomId() {
            return roomId;
        }

        public String getKeyId() {
            return keyId;
        }
    }
}
