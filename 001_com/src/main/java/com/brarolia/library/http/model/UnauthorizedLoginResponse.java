package com.brarolia.library.http.model;

public class UnauthorizedLoginResponse extends BaseResponse<String> {
}
