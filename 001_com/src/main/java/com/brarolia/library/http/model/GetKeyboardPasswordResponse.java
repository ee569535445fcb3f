package com.brarolia.library.http.model;

public class GetKeyboardPasswordResponse extends BaseResponse<Object> {
}
