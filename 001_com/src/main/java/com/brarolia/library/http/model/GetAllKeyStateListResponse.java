package com.brarolia.library.http.model;

public class GetAllKeyStateListResponse extends BaseResponse<Object> {
}
