package com.brarolia.library.http.model;

public class GetBindFactoryKeyResponse extends BaseResponse<GetBindFactoryKeyResponse.DataBean> {

    public static class DataBean {
        private String factoryKey;
        private String bindFactoryKey;

        public String getFactoryKey() {
            return factoryKey;
        }

        public String getBindFactoryKey() {
            return bindFactoryKey;
        }
    }
}
