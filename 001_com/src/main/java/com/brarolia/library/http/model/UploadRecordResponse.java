package com.brarolia.library.http.model;

public class UploadRecordResponse extends BaseResponse<Object> {
}
