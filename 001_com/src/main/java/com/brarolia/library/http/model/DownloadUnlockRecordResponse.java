package com.brarolia.library.http.model;

public class DownloadUnlockRecordResponse extends BaseResponse<Object> {
}
