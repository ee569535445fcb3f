package com.brarolia.library.http.model;

public class AddAdministratorResponse extends BaseResponse<AddAdministratorResponse.DataBean> {

    public static class DataBean {
        private String roomId;
        private String keyId;
        private String adminKeyboardPassword;

        public String getRoomId() {
            return roomId;
        }

        public String getKeyId() {
            return keyId;
        }

        public String getAdminKeyboardPassword() {
            return adminKeyboardPassword;
        }
    }
}
