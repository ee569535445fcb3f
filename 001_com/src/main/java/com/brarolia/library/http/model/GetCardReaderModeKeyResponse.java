package com.brarolia.library.http.model;

public class GetCardReaderModeKeyResponse extends BaseResponse<GetCardReaderModeKeyResponse.DataBean> {

    public static class DataBean {
        private String cardReaderModeKey;

        public String getCardReaderModeKey() {
            return cardReaderModeKey;
        }
    }
}
