package com.brarolia.library.http.model;

public class GetKeyboardPasswordListResponse extends BaseResponse<Object> {
}
