package com.brarolia.library.http.model;

public class KeyboardPasswordResponse extends BaseResponse<Object> {
}
