package com.brarolia.library.http.model;

public class SendKeyResponse extends BaseResponse<Object> {
}
