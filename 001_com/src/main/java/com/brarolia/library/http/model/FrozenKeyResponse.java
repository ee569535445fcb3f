package com.brarolia.library.http.model;

public class FrozenKeyResponse extends BaseResponse<Object> {
}
