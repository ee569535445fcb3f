package com.brarolia.library.http.model;

public class BatchDownloadBackupPublicKeyResponse extends BaseResponse<Object> {
}
