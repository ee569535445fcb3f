package com.brarolia.library.http.model;

public class GetUniversalKeyResponse extends BaseResponse<GetUniversalKeyResponse.DataBean> {

    public static class DataBean {
        private String universalKey;

        public String getUniversalKey() {
            return universalKey;
        }
    }
}
