package com.brarolia.library.http.model;

public class SendMsgCodeResponse extends BaseResponse<Object> {
}
