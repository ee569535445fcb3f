package com.brarolia.library.http.model;

public class DownloadUserKeyResponse extends BaseResponse<Object> {
}
