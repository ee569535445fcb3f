package com.brarolia.library.http.model;

public class DownloadBackupKeyResponse extends BaseResponse<Object> {
}
