package com.brarolia.library.http.model;

public class BackupKeyListResponse extends BaseResponse<Object> {
}
