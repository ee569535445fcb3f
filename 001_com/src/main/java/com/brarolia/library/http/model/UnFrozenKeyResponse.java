package com.brarolia.library.http.model;

public class UnFrozenKeyResponse extends BaseResponse<Object> {
}
