package com.brarolia.library.http.model;

public class GetUserKeyListResponse extends BaseResponse<Object> {
}
