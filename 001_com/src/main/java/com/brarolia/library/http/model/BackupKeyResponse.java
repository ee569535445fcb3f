package com.brarolia.library.http.model;

public class BackupKeyResponse extends BaseResponse<Object> {
}
