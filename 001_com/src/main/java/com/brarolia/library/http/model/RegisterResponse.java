package com.brarolia.library.http.model;

public class RegisterResponse extends BaseResponse<Object> {
}
