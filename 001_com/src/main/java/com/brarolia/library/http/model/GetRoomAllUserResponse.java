package com.brarolia.library.http.model;

public class GetRoomAllUserResponse extends BaseResponse<Object> {
}
