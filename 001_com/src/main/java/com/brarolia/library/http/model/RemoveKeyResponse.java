package com.brarolia.library.http.model;

public class RemoveKeyResponse extends BaseResponse<Object> {
}
