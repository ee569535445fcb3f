package com.brarolia.library.http.model;

public class GetEntranceGuardCardIDResponse extends BaseResponse<GetEntranceGuardCardIDResponse.DataBean> {

    public static class DataBean {
        private int cardID;

        public int getCardID() {
            return cardID;
        }
    }
}
