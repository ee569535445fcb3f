package com.brarolia.library.http.model;

public class ResetResponse extends BaseResponse<Object> {
}
