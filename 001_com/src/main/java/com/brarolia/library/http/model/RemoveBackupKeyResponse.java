package com.brarolia.library.http.model;

public class RemoveBackupKeyResponse extends BaseResponse<Object> {
}
