package com.brarolia.library.http.model;

import java.util.List;

public class GetManyEntranceUniqueIdResponse extends BaseResponse<List<GetManyEntranceUniqueIdResponse.DataBean>> {

    public static class DataBean {
        private String entranceUniqueId;

        public String getEntranceUniqueId() {
            return entranceUniqueId;
        }
    }
}
