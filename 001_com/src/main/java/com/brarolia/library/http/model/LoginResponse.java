package com.brarolia.library.http.model;

public class LoginResponse extends BaseResponse<Object> {
}
