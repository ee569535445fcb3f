package com.brarolia.library.http.model;

public class BatchDownloadBackupKeyResponse extends BaseResponse<Object> {
}
