package com.quamenia.ad;

/**
 * Upload addresses kept apart from ApiUrls.
 */
public class Urls {
    /** 上传住户人脸照片 */
    public static final String UP_USER_FACE = ApiUrls.HOST + "/1.0/users/resident/upload-face-image";
}
