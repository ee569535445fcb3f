package com.brarolia.library.http.model;

public class AddAdministratorSunProtocolResponse extends BaseResponse<AddAdministratorSunProtocolResponse.DataBean> {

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
