package com.brarolia.library.http.model;

public class GetCardReaderPublicKeyResponse extends BaseResponse<GetCardReaderPublicKeyResponse.DataBean> {

    public static class DataBean {
        private String aesKey;
        private String roomId;

        public String getAesKey() {
            return aesKey;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
